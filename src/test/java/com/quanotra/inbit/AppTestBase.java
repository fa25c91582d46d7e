package com.quanotra.inbit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

/**
 * Shared set-up: the catalogue replacement on this machine (its URL is the "catalogue.url"
 * setting), the Unity stand-in's message log, the plugin's static state, and a wait that runs the
 * main looper while network callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CatalogueServer server;

    @Before
    public void startCatalogue() throws Exception {
        server = CatalogueServer.start(0, new File("stubs/catalogue/data"));
        System.setProperty("catalogue.url", server.baseUrl());
        UnityPlayer.messages.clear();
        // The plugin keeps its state in statics, which outlive one test's application
        AndroidPlugin.All_array_datatheme.clear();
        AndroidPlugin.All_array_data = new ArrayList<>();
        AndroidPlugin.video_token = " ";
        AndroidPlugin.sharedPreferences1 = null;
        AndroidPlugin.mDatabaseManager = null;
        AndroidPlugin.oneparticleget = false;
        AndroidPlugin.songname = "";
        com.quanotra.inbit.other.DatabaseManager.db = null;
        AndroidPlugin.tabpos = 0;
        // FileProvider keeps the roots of the first test's storage folders, which each test makes anew
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopCatalogue() {
        server.stop();
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts that Unity got for object.method, in order. */
    protected static List<String> sent(String object, String method) {
        List<String> texts = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] m : UnityPlayer.messages) {
                if (m[0].equals(object) && m[1].equals(method)) texts.add(m[2]);
            }
        }
        return texts;
    }
}
