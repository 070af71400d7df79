package com.pelverix.mixingstationlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyPinnedIdResolvesToItsResource() throws Exception {
        Resources res = context.getResources();
        Class<?>[] classes = {DrawableIds.class, LayoutIds.class, ViewIds.class, StringIds.class, MenuIds.class};
        String[] types = {"drawable", "layout", "id", "string", "menu"};
        for (int i = 0; i < classes.length; i++) {
            for (Field f : classes[i].getFields()) {
                assertEquals(f.getName(), f.getInt(null),
                        res.getIdentifier(f.getName(), types[i], context.getPackageName()));
            }
        }
    }

    @Test
    public void sceneDialogLayoutHoldsItsViews() throws Exception {
        View root = LayoutInflater.from(context).inflate(LayoutIds.alert_new_scene, null);
        assertNotNull(root.findViewById(ViewIds.textName));
        assertNotNull(root.findViewById(ViewIds.checkboxTalkback));
        try (InputStream eula = context.getAssets().open("eula.txt")) {
            assertNotNull(eula);
        }
    }
}
