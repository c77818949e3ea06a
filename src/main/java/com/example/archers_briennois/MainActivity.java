/*
 * Sets up the engine's message channels: update, pairing, analysis and documents each get a
 * CameraPigeonHandler around its own state, and a model runner is built on the same messenger. The
 * update and analysis state share one executor; onDestroy releases what configureEngine created,
 * so it needs configureEngine to have run first.
 */
package com.example.archers_briennois;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnalyzerConfig;
import unnamed.AnalyzerHolder;
import unnamed.BinaryMessenger;
import unnamed.CameraPigeonHandler;
import unnamed.EngineActivity;
import unnamed.ImageDocumentScanner;
import unnamed.KeyStoreHelper;
import unnamed.MessageChannel;
import unnamed.ModelRunner;

/** The app's start: sets each channel's handler on the engine's messenger. */
public class MainActivity extends EngineActivity {
    /**
     * One worker thread, shared by the update and analysis channels, so their tasks run one at a
     * time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ModelRunner modelRunner;
    public AnalyzerHolder analyzerHolder;

    @Override
    public void configureEngine(BinaryMessenger messenger) {
        modelRunner = new ModelRunner(this, messenger);
        new MessageChannel(messenger, "update", 1).setHandler(new CameraPigeonHandler(
                new AnalyzerConfig(this, executor, false, false), 5));
        new MessageChannel(messenger, "pairing", 1).setHandler(new CameraPigeonHandler(
                new KeyStoreHelper(getSharedPreferences("pairing", Context.MODE_PRIVATE)), 13));
        new MessageChannel(messenger, "analysis", 1).setHandler(new CameraPigeonHandler(
                analyzerHolder = new AnalyzerHolder(executor, new Handler(Looper.getMainLooper())), 2));
        new MessageChannel(messenger, "documents", 1).setHandler(new CameraPigeonHandler(
                new ImageDocumentScanner(this, 0), 8));
    }

    @Override
    protected void onDestroy() {
        modelRunner.close();
        analyzerHolder.closed = true;
        // shutdown lets tasks already queued finish but rejects any new ones.
        executor.shutdown();
        super.onDestroy();
    }
}
