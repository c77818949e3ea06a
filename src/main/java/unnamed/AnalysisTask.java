/*
 * Runs one of several unrelated jobs, chosen by the integer kind, using four untyped argument
 * slots whose types depend on that kind. Kinds 0 and 1 relay a camera capture completion or
 * failure to a wrapped callback. Kind 2 submits a frame to a capture session. Kind 3 sends two
 * strings and a value through a dispatcher's delegate. Kind 4 renders PDF bytes into pixel buffers
 * posted to the main thread. Any other kind runs pose landmark detection on a still image or on a
 * video sampled every 100 ms, and posts the frames to a handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class AnalysisTask implements Runnable {

    /**
     * Selects the branch in run. Values 0 through 4 have their own cases, and every other value
     * falls through to the pose analysis branch.
     */
    public final int kind;
    /**
     * The slots are cast in run according to kind. Kind 4, for example, expects a PrintJob, the
     * PDF bytes, an optional list of page indexes and a Double scale, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind comes last and nothing is validated here, so a slot of the wrong type for its kind
     * shows up only as a ClassCastException when run executes.
     */
    public AnalysisTask(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
        this.fourth = arg4;
    }

    @Override
    public final void run() {
        // Every Throwable is caught so it can be rethrown unchanged through sneakyThrow, which
        // lets checked exceptions escape a Runnable.
        try {
            switch(this.kind) {
                case 0: {
                    // Session, request and capture result come from slots two to four and go
                    // straight to the wrapped callback.
                    CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper)this.first;
                    wrapper.callback.onCaptureCompleted(((CameraCaptureSession)this.second), ((CaptureRequest)this.third), ((TotalCaptureResult)this.fourth));
                    return;
                }
                case 1: {
                    CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper)this.first;
                    wrapper.callback.onCaptureFailed(((CameraCaptureSession)this.second), ((CaptureRequest)this.third), ((CaptureFailure)this.fourth));
                    return;
                }
                // The frame, executor and result callback are all supplied by whoever built this
                // task.
                case 2: {
                    ((CaptureSession)this.first).submit(((Frame)this.second), ((Executor)this.third), ((ResultCallback)this.fourth));
                    return;
                }
                case 3: {
                    // The call goes to the dispatcher's delegate, cast back to Dispatcher, not to
                    // the dispatcher held in the first slot.
                    Dispatcher dispatcher = (Dispatcher)this.first;
                    ((Dispatcher)dispatcher.delegate).send(((String)this.second), ((String)this.third), this.fourth);
                    return;
                }
                case 4: {
                    PrintJob printJob = (PrintJob)this.first;
                    byte[] arr = (byte[])this.second;
                    ArrayList arrayList = (ArrayList)this.third;
                    Double scale = (Double)this.fourth;
                    String s;
                    try {
                        // PdfRenderer reads from a file descriptor, so the bytes are first written
                        // to a temporary file in the app cache directory.
                        File file = File.createTempFile("printing", null, printJob.context.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(arr);
                        fileOutputStream.close();
                        FileInputStream fileInputStream = new FileInputStream(file);
                        // The duplicated descriptor belongs to the renderer. The file can then be
                        // unlinked while it is still open, and the input stream is closed only
                        // after rendering ends.
                        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.dup(fileInputStream.getFD());
                        PdfRenderer renderer = new PdfRenderer(parcelFileDescriptor);
                        // A failed delete is only logged. Rendering still goes ahead.
                        if(!file.delete()) {
                            Log.e("PDF", "Unable to delete temporary file");
                        }
                        // A non-null list picks pages by index, and its size sets the loop count.
                        // A null list renders every page in order.
                        int pageCount = arrayList != null ? arrayList.size() : renderer.getPageCount();
                        for(int i = 0; i < pageCount; ++i) {
                            PdfRenderer.Page page = renderer.openPage(arrayList == null ? i : ((Integer)arrayList.get(i)).intValue());
                            // The output size is the page size times scale, truncated. A 612 by
                            // 792 page at scale 2.0 gives a 1224 by 1584 bitmap.
                            int width = Double.valueOf(((double)page.getWidth()) * scale.doubleValue()).intValue();
                            int height = Double.valueOf(((double)page.getHeight()) * scale.doubleValue()).intValue();
                            Matrix matrix = new Matrix();
                            // The same scale goes into the render matrix, so the page content
                            // fills the enlarged bitmap.
                            matrix.setScale(scale.floatValue(), scale.floatValue());
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            page.close();
                            // ARGB_8888 uses 4 bytes per pixel, so the buffer holds exactly width
                            // times 4 times height bytes. The 1224 by 1584 page needs 7,755,264
                            // bytes.
                            ByteBuffer byteBuffer = ByteBuffer.allocate(width * 4 * height);
                            bitmap.copyPixelsToBuffer(byteBuffer);
                            // The pixels are already copied into the buffer, so the bitmap is
                            // recycled before the next page to free its memory.
                            bitmap.recycle();
                            // Each page is posted to the main looper as soon as it is ready, in
                            // page order and ahead of the final result.
                            new Handler(Looper.getMainLooper()).post(new BufferPosted(printJob, byteBuffer, width, height));
                        }
                        renderer.close();
                        fileInputStream.close();
                        // A null message marks success for the PrintResult posted below.
                        s = null;
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                        s = e.getMessage();
                    }
                    // Posted on success and on failure alike, after every page buffer from this
                    // thread, so the main thread receives it last.
                    new Handler(Looper.getMainLooper()).post(new PrintResult(printJob, s, 1));
                    return;
                }
                default: {
                    AnalysisRequest analysisRequest = (AnalysisRequest)this.first;
                    File file = (File)this.second;
                    Handler handler = ((HandlerHolder)this.third).handler;
                    Dispatcher dispatcher = (Dispatcher)this.fourth;
                    // Created before the try so the finally block can release it, even in quality
                    // mode, where it never gets a data source.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // Stays null until construction succeeds, so the finally block only closes an
                    // analyser that actually exists.
                    PoseAnalyzer poseAnalyzer = null;
                    try {
                        PoseOptionsBuilder optionsBuilder = new PoseOptionsBuilder(0);
                        optionsBuilder.mode = 2;
                        optionsBuilder.setModelPaths("mlkit_pose/pose_person_detector_f16.tflite", "mlkit_pose/pose_landmark_detector_lite_f16_inf.tflite", true);
                        PoseOptions poseOptions = new PoseOptions(optionsBuilder);
                        poseAnalyzer = new PoseAnalyzer(Detector.instance(), poseOptions);
                        Analytics.log("mlkit_analysis_begin", null, null, 6);
                        // Each element is a map holding time, aspect and points, one per analysed
                        // frame.
                        ArrayList frames = new ArrayList();
                        long startNanos = System.nanoTime();
                        // Only durationMs is filled in here, and only on the video path.
                        FrameStats frameStats = new FrameStats();
                        // The mode "quality" treats the file as a single image at time zero. Every
                        // other mode treats it as a video.
                        if(((String)analysisRequest.mode).equals("quality")) {
                            // A single still image, analysed as one frame at time zero
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            if(bitmap == null) {
                                // A failed decode goes to the outer catch, which logs it and posts
                                // the failure result.
                                throw new IllegalStateException("Image indisponible");
                            }
                            try {
                                PendingTask task = poseAnalyzer.process(ImageWrapper.of(bitmap));
                                // Blocks this worker thread on the pending detection, passing 20
                                // to the waiter, then casts the outcome to PoseResult.
                                PoseResult poseResult = (PoseResult)TaskWaiter.await(task, 20L);
                                Double time = 0.0;
                                KeyValue timeEntry = new KeyValue("time", time);
                                // Aspect is width over height, so a 1920 by 1280 image gives 1.5.
                                Double aspect = ((double)bitmap.getWidth()) / ((double)bitmap.getHeight());
                                KeyValue aspectEntry = new KeyValue("aspect", aspect);
                                LandmarkList landmarks = poseResult.landmarks;
                                ArrayList points = new ArrayList(CollectionSizes.sizeOr(landmarks, 10));
                                LandmarkIterator iterator = landmarks.listIterator(0);
                                while(iterator.hasNext()) {
                                    LandmarkPoint landmark = (LandmarkPoint)iterator.next();
                                    Integer type = landmark.type;
                                    PointF position = landmark.position;
                                    KeyValue typeEntry = new KeyValue("", type);
                                    // Coordinates are divided by the bitmap size to get fractions.
                                    // A landmark at pixel 960 of a 1920-wide image gives x = 0.5.
                                    Float x = position.x / bitmap.getWidth();
                                    KeyValue xEntry = new KeyValue("", x);
                                    Float y = position.y / bitmap.getHeight();
                                    KeyValue yEntry = new KeyValue("", y);
                                    Float confidence = landmark.confidence;
                                    points.add(MapFactory.of(typeEntry, xEntry, yEntry, new KeyValue("confidence", confidence)));
                                }
                                frames.add(MapFactory.of(timeEntry, aspectEntry, new KeyValue("points", points)));
                            }
                            finally {
                                bitmap.recycle();
                            }
                        }
                        else {
                            mediaMetadataRetriever.setDataSource(file.getPath());
                            String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // Missing duration metadata becomes 0, which the range check below
                            // then rejects.
                            long durationMs = durationText != null ? Long.parseLong(durationText) : 0L;
                            frameStats.durationMs = durationMs;
                            // Accepted durations run from 1000 to 180000 ms inclusive. A value of
                            // 999 or 180001 throws, and the outer catch posts the failure result.
                            if(1000L > durationMs || durationMs >= 180001L) {
                                throw new IllegalArgumentException("Filmez entre 1 seconde et 3 minutes.");
                            }
                            SteppedLongRange range;
                            if(durationMs <= Long.MIN_VALUE) {
                                range = LongRange.EMPTY;
                            }
                            else {
                                // The range ends one millisecond before the duration, so no sample
                                // is requested exactly at the end of the clip.
                                range = new LongRange(0L, durationMs - 1L);
                            }
                            // One frame every 100 ms over the whole clip
                            long timeMs = range.first;
                            long rangeLast = range.last;
                            // Only the direction of the base range is kept. The step itself
                            // becomes 100 ms.
                            long step = range.step > 0L ? 100L : -100L;
                            // The loop stops when timeMs equals this value, so it must be
                            // reachable from the start in exact steps. A 2500 ms clip is sampled
                            // at 0, 100, 200 and so on, up to this last value.
                            long lastMs = new SteppedLongRange(timeMs, rangeLast, step).last;
                            // Skips the loop entirely when the progression is empty, because the
                            // loop body runs before its exit test.
                            if(step > 0L && timeMs <= lastMs || step < 0L && lastMs <= timeMs) {
                                while(true) {
                                    Bitmap frameAtTime;
                                    // Below API 27 the platform call with OPTION_CLOSEST is used.
                                    // Newer versions go through RetrieverCompat. Both take
                                    // microseconds, hence timeMs times 1000.
                                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                                        frameAtTime = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                                    }
                                    else {
                                        frameAtTime = RetrieverCompat.getFrameAtTime(mediaMetadataRetriever, timeMs * 1000L);
                                    }
                                    // A null frame is skipped, so the output can have fewer
                                    // entries than there are sample times.
                                    if(frameAtTime != null) {
                                        int maxSide = Math.max(frameAtTime.getWidth(), frameAtTime.getHeight());
                                        // Downscale so that the longer side is at most 640 px
                                        double factor = 640.0 / ((double)maxSide);
                                        Bitmap bitmap;
                                        if(factor < 1.0) {
                                            // Math.max keeps a very thin frame from getting a zero
                                            // width or height, which createScaledBitmap would
                                            // reject.
                                            bitmap = Bitmap.createScaledBitmap(frameAtTime, Math.max(1, ((int)(((double)frameAtTime.getWidth()) * factor))), Math.max(1, ((int)(((double)frameAtTime.getHeight()) * factor))), true);
                                        }
                                        else {
                                            bitmap = frameAtTime;
                                        }
                                        // The source frame is recycled only when a separate scaled
                                        // copy exists. Otherwise it is the very bitmap about to be
                                        // analysed.
                                        if(bitmap != frameAtTime) {
                                            frameAtTime.recycle();
                                        }
                                        try {
                                            PendingTask task = poseAnalyzer.process(ImageWrapper.of(bitmap));
                                            PoseResult poseResult = (PoseResult)TaskWaiter.await(task, 20L);
                                            // Time is stored in seconds, so the sample at 2400 ms
                                            // becomes 2.4.
                                            Double time = timeMs / 1000.0;
                                            KeyValue timeEntry = new KeyValue("time", time);
                                            Double aspect = ((double)bitmap.getWidth()) / ((double)bitmap.getHeight());
                                            KeyValue aspectEntry = new KeyValue("aspect", aspect);
                                            LandmarkList landmarks = poseResult.landmarks;
                                            ArrayList points = new ArrayList(CollectionSizes.sizeOr(landmarks, 10));
                                            LandmarkIterator iterator = landmarks.listIterator(0);
                                            while(iterator.hasNext()) {
                                                LandmarkPoint landmark = (LandmarkPoint)iterator.next();
                                                Integer type = landmark.type;
                                                PointF position = landmark.position;
                                                KeyValue typeEntry = new KeyValue("", type);
                                                Float x = position.x / bitmap.getWidth();
                                                KeyValue xEntry = new KeyValue("", x);
                                                Float y = position.y / bitmap.getHeight();
                                                KeyValue yEntry = new KeyValue("", y);
                                                Float confidence = landmark.confidence;
                                                points.add(MapFactory.of(typeEntry, xEntry, yEntry, new KeyValue("confidence", confidence)));
                                            }
                                            frames.add(MapFactory.of(timeEntry, aspectEntry, new KeyValue("points", points)));
                                        }
                                        finally {
                                            bitmap.recycle();
                                        }
                                    }
                                    // The exit test runs after the current sample is processed and
                                    // before the increment, so the last sample is included and
                                    // timeMs never steps past it.
                                    if(timeMs == lastMs) {
                                        break;
                                    }
                                    timeMs += step;
                                }
                            }
                        }
                        // Converts nanoseconds to milliseconds. The timer starts after the
                        // analyser is built, so it covers decoding and detection only.
                        double elapsedMs = ((double)(System.nanoTime() - startNanos)) / 1E06;
                        // The result is posted to the caller's handler rather than delivered on
                        // this worker thread.
                        handler.post(new AnalysisResultTask(dispatcher, frames, frameStats, elapsedMs));
                    }
                    catch(Exception exception) {
                        Analytics.log("mlkit_analysis_failed", exception, null, 4);
                        handler.post(new InstallResultTask(dispatcher, 3));
                    }
                    finally {
                        // The finally block runs on both paths, so the detector and retriever are
                        // released after success and after failure.
                        if(poseAnalyzer != null) {
                            poseAnalyzer.close();
                        }
                        mediaMetadataRetriever.release();
                        Analytics.log("mlkit_analysis_released", null, null, 6);
                    }
                    return;
                }
            }
        }
        catch(Throwable thrown) {
            // sneakyThrow always throws the same object. The throw keyword only ends the method
            // without needing a return.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it performs no check at run time and any
        // throwable passes through as it is.
        throw (T)thrown;
    }
}
