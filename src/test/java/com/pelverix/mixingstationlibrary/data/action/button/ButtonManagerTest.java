package com.pelverix.mixingstationlibrary.data.action.button;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.storage.StorageFolder;
import com.pelverix.mixingstationlibrary.data.action.types.ToggleSwitch;
import com.pelverix.mixingstationlibrary.data.action.types.ViewAction;
import com.pelverix.mixingstationlibrary.data.exceptions.DataFormatException;
import com.pelverix.mixingstationlibrary.data.service.MixService;
import com.pelverix.mixingstationlibrary.data.service.MixServiceTest;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ButtonManagerTest {

    @Test
    public void buttonsSavedToTheModelFolderLoadBackEqual() throws Exception {
        MixService service = MixServiceTest.startOffline(null);
        ButtonManager manager = service.buttonManager;
        StorageFolder folder = service.trackContainer.getStorage();
        ButtonAction row = new ButtonAction();
        ViewAction fx = new ViewAction();
        fx.setName("FX");
        fx.viewId = 107;
        row.indexOf(fx);
        ToggleSwitch mix = new ToggleSwitch();
        mix.setName("Bus 3");
        mix.setInverted(true);
        mix.id = 2;
        row.indexOf(mix);
        manager.buttons.add(row);
        manager.saveButtons(folder, "live");

        manager.loadButtonsFor(folder, "live", 0);
        assertEquals(1, manager.size());
        assertEquals(107, ((ViewAction) manager.getButton(0).get(0)).viewId);
        manager.saveButtons(folder, "again");
        assertArrayEquals(Files.readAllBytes(folder.resolveFile("live.buttons").toPath()),
                Files.readAllBytes(folder.resolveFile("again.buttons").toPath()));
        // A position other than 0 appends.
        manager.loadButtonsFor(folder, "live", 1);
        assertEquals(2, manager.size());

        Files.write(folder.resolveFile("bad.buttons").toPath(), "\"buttons\" [{\"actions\" [".getBytes());
        assertThrows(DataFormatException.class, () -> manager.loadButtonsFor(folder, "bad", 0));
        assertThrows(FileNotFoundException.class, () -> manager.loadButtonsFor(folder, "none", 0));
        assertEquals(2, manager.size());

        // Saved for reconnecting, the buttons come back with the next session, once.
        manager.saveButtons(folder, StorageFolder.DEFAULT_MODE);
        assertEquals(2, MixServiceTest.startOffline(null).buttonManager.size());
        assertNull(folder.findFile(".buttons"));
        // A malformed default file is reported when the session loads, not thrown.
        Files.write(folder.resolveFile("default.buttons").toPath(), "{".getBytes());
        assertEquals(0, MixServiceTest.startOffline(null).buttonManager.size());
        assertEquals("Could not load custom buttons", ShadowToast.getTextOfLatestToast());
    }
}
