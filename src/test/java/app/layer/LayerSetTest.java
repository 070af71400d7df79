package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import app.core.mixer.data.model.track.bus.MixController;
import app.graph.GraphFactories;
import app.graph.aggregate.ListNode;
import app.mixer.mix.MixChannel;
import app.settings.access.AccessSettings;
import app.slots.Slot;
import app.slots.SlotFactory;
import app.storage.StorageFolder;
import app.track.TrackContainer;
import com.pelverix.mixingstationlibrary.platform.AndroidPlatform;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import mixer.X32Model;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayerSetTest {

    @Test
    public void layersSavedForReconnectLoadBackWithTheSameLayersAndSlots() throws Exception {
        GraphFactories.lineFactory = new AndroidPlatform();
        GraphFactories.pointFactory = GraphFactories.lineFactory.getTaskRunner();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TrackContainer x32 = new X32Model().createSheetNamed("X32/M32", null, true);
        x32.tracks = x32.tracksFor(new AccessSettings(false, false, -1));
        x32.clips = x32.getClips();
        x32.returns = x32.getReturns();
        StorageFolder folder = x32.openStorage();

        MixController controller = new MixController(x32);
        controller.reset();
        LayerSet layers = controller.layers;
        Layer vocals = new Layer("Vocals");
        vocals.addSlot(SlotFactory.createSlot(5, x32));
        vocals.addSlot(SlotFactory.createSlot(-1, (TrackContainer) null));
        MixChannel idca = new MixChannel(x32.clips);
        idca.source.control.setValue("Vox", null);
        idca.source.outputPort.setValue(3, null);
        idca.addBinding(x32, x32.tracks[2], 2, -1);
        idca.addBinding(x32, x32.tracks[3], 3, 1);
        int idcaRank = vocals.addChannel(idca);
        layers.add(vocals);
        layers.move(layers.size() - 1, 0);
        layers.gridSize = 12;
        assertTrue(controller.save(folder, StorageFolder.DEFAULT_MODE));

        MixController next = new MixController(x32);
        assertTrue(next.load(folder));
        // The reconnect file is imported once.
        assertNull(folder.findFile(".layer"));
        assertEquals(12, next.layers.gridSize);
        assertEquals(layers.size(), next.layers.size());
        for (int i = 0; i < layers.size(); i++) {
            Layer saved = layers.layerAt(i), loaded = next.layers.layerAt(i);
            assertEquals(saved.getName(), loaded.getName());
            assertEquals(saved.size(), loaded.size());
            for (int j = 0; j < saved.size(); j++) {
                Slot a = (Slot) saved.getSlots().get(j), b = (Slot) loaded.getSlots().get(j);
                assertEquals(a.rank, b.rank);
                if (!(a.device instanceof MixChannel)) {
                    assertSame(a.device, b.device);
                }
            }
        }
        // The first layer is selected and on the faders, its IDCA rebuilt from the file.
        assertEquals(3, next.getBus().size());
        MixChannel loadedIdca = (MixChannel) next.getRouting().trackAt(idcaRank);
        assertEquals("Vox", loadedIdca.source.control.getValue());
        assertEquals(2, loadedIdca.getBindings()[0].channel);
        // Each channel keeps its own mix (Main LR and bus 2).
        assertEquals(-1, loadedIdca.getBindings()[0].mixId);
        assertEquals(1, loadedIdca.getBindings()[1].mixId);
        // Its channels taken out, as the IDCA page does, the IDCA fader keeps a number.
        ((ListNode) loadedIdca.gate.fader).removeChild(1);
        ((ListNode) loadedIdca.gate.fader).removeChild(0);
        assertFalse(Float.isNaN((Float) loadedIdca.gate.fader.getValue()));

        File bad = folder.resolveFile("bad.layer");
        try (FileWriter w = new FileWriter(bad)) {
            w.write("\"layers\" [{\"name\" [\"x\"] \"slots\" [{\"rank\" [\"999\"]}]}]\n");
        }
        assertThrows(IOException.class, () -> next.layers.load(bad));
        assertEquals(layers.size(), next.layers.size());
    }
}
