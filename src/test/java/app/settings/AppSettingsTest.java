package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;
import app.graph.GraphFactories;
import app.storage.StorageException;
import app.storage.StorageFolder;
import app.sync.Labeled;
import com.pelverix.mixingstationlibrary.platform.AndroidPlatform;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Labeled model = () -> "X32";

    @Test
    public void settingsSavedToTheModelFolderLoadBackTheSame() throws Exception {
        GraphFactories.lineFactory = new AndroidPlatform();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try {
            new StorageFolder(model);
            fail();
        } catch (StorageException e) {
            assertEquals("Storage not ready", e.getMessage());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageFolder folder = new StorageFolder(model);
        assertNull(AppSettings.load(folder));

        AppSettings s = new AppSettings();
        s.eulaAccepted = true;
        s.showPan = false;
        s.powerSavingMode = 2;
        s.defaultIPAddress = "127.0.0.1";
        s.mutegroupLabels = new String[] {"Drums", "Vox \"A\"", "3", "4", "5", "6"};
        s.feedbackThreshold = 3.5f;
        assertTrue(s.save(folder));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MixingStation/X32/settings.dson").isFile());

        AppSettings t = AppSettings.load(folder);
        assertTrue(t.eulaAccepted);
        assertEquals(false, t.showPan);
        assertEquals(2, t.powerSavingMode);
        assertEquals("127.0.0.1", t.defaultIPAddress);
        assertArrayEquals(s.mutegroupLabels, t.mutegroupLabels);
        assertEquals(3.5f, t.feedbackThreshold, 0f);
    }
}
