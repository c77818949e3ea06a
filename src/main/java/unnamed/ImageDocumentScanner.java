/*
 * Turns a PDF, JPEG or PNG byte array into one record per page, each holding the code values found
 * on the page and its text. It also builds media codec adapters and writes resized copies of image
 * files into the cache directory. extractPages creates a code scanner and a text reader, then
 * branches on the "%PDF-" header. For a PDF it first pulls the embedded text of each page, then
 * renders every page to a bitmap and hands it to recognizePage. For an image it decodes a
 * downsampled bitmap, applies the EXIF orientation and treats the result as page 1. recognizePage
 * collects code values through collectTextLines into one shared set and runs OCR, and both
 * scanners are closed once all pages are done. resizeImage works out the target size and passes
 * the decoded bitmap to saveScaledBitmap, which writes the file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

/**
 * Serves as an AdapterFactory through createCodecAdapter, and also hosts the document and resize
 * helpers, which share only the context field.
 */
public final class ImageDocumentScanner implements AdapterFactory {
    /**
     * Supplies the cache directory, the assets and the package manager; createCodecAdapter
     * tolerates a null value here, but the PDF and resize paths dereference it.
     */
    public final Context context;

    /**
     * The int argument is ignored; only the context is kept.
     */
    public ImageDocumentScanner(Context context, int i) {
        this.context = context;
    }

    /**
     * Appends exactly one map to out, with the keys page, codes, text and ocr_text. Code values
     * come from the full image plus four corner crops, all merged into one set. OCR runs once, on
     * the full image only. The text key holds pdfText unless it is blank, in which case it holds
     * the OCR result, so ocr_text is always the recognizer's own output.
     */
    public static final void recognizePage(TextReader scanner, ArrayList out, CodeScanner recognizer, Bitmap image, int page, String pdfText) throws InterruptedException, ExecutionException, TimeoutException {
        LinkedHashSet codes = new LinkedHashSet();
        collectTextLines(recognizer, codes, image);
        // Recortes de 2/3 en las cuatro esquinas para detectar códigos pequeños
        int tileWidth = Math.max(1, image.getWidth() * 2 / 3);
        int tileHeight = Math.max(1, image.getHeight() * 2 / 3);
        // Crop origins are 0 and the leftover margin, so the four crops overlap in the middle
        // third. For a 3000 x 1500 image the tiles are 2000 x 1000, xs is {0, 1000} and ys is {0,
        // 500}. Math.max(1, ...) keeps a 1-pixel-wide image from producing a zero-width crop.
        Integer[] xs = {0, image.getWidth() - tileWidth};
        Integer[] ys = {0, image.getHeight() - tileHeight};
        for (Number x : (List<Number>) Lists.asList(xs)) {
            for (Number y : (List<Number>) Lists.asList(ys)) {
                Bitmap tile = Bitmap.createBitmap(image, x.intValue(), y.intValue(), tileWidth, tileHeight);
                try {
                    collectTextLines(recognizer, codes, tile);
                } finally {
                    // Bitmap.createBitmap may hand back the source itself when the crop covers it
                    // entirely, so this check keeps the caller's image from being recycled while
                    // it is still needed for OCR.
                    if (tile != image) {
                        tile.recycle();
                    }
                }
            }
        }
        // Blocks through TaskWaiter.await with a limit of 30; a slow or failed recognition
        // surfaces as TimeoutException or ExecutionException and aborts the whole extraction.
        String text = ((RecognizedText) TaskWaiter.await(scanner.process(ScanImage.fromBitmap(image)), 30L)).text;
        Pair[] pairArr = new Pair[4];
        pairArr[0] = new Pair("page", Integer.valueOf(page));
        // The set is insertion-ordered, so a value seen in several overlapping crops appears once,
        // at the position of its first detection.
        pairArr[1] = new Pair("codes", CollectionHelpers.copyOf(codes));
        if (Strings.isBlank(pdfText)) {
            pdfText = text;
        }
        pairArr[2] = new Pair("text", pdfText);
        pairArr[3] = new Pair("ocr_text", text);
        out.add(Maps.of(pairArr));
    }

    /**
     * Adds the raw value of every detected code to the shared set. Null values and values longer
     * than 4096 characters are dropped, and repeats collapse because out is a set.
     */
    public static final void collectTextLines(CodeScanner recognizer, LinkedHashSet<String> out, Bitmap image) throws InterruptedException, ExecutionException, TimeoutException {
        // Waits with a limit of 30 for the transformed result and then iterates it as ScannedCode
        // items.
        Iterable<ScannedCode> codes = (Iterable<ScannedCode>) TaskWaiter.await(recognizer.process(ScanImage.fromBitmap(image)).transform(new ResultUnwrapper()), 30L);
        for (ScannedCode scannedCode : codes) {
            String text = scannedCode.details.getRawValue();
            if (text != null && text.length() <= 4096) {
                out.add(text);
            }
        }
    }

    /**
     * Returns a map with pages, a list of per-page maps in page order, and pageCount, the size of
     * that list. Any exception, checked or not, escapes unchanged through sneakyThrow even though
     * none is declared.
     */
    public Map extractPages(byte[] bytes) {
        try {
            Context context = this.context;
            CodeScanOptions codeOptions = new CodeScanOptions(256);
            CodeScannerFactory codeFactory = (CodeScannerFactory) ScannerRegistry.getInstance().get(CodeScannerFactory.class);
            CodeEngine codeEngine = (CodeEngine) codeFactory.instances.getOrCreate(codeOptions);
            Executor codeExecutor = (Executor) codeFactory.executors.supplier.get();
            // The telemetry name depends on whether the module variant is bundled.
            ScannerTelemetry codeTelemetry = ScannerTelemetryFactory.create(!ModuleVariant.isBundled() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning");
            final CodeScanner recognizer = new CodeScanner(codeOptions, codeEngine, codeExecutor, codeTelemetry);
            TextScanOptions scannerOptions = TextScanOptions.DEFAULT;
            TextReaderFactory textFactory = (TextReaderFactory) ScannerRegistry.getInstance().get(TextReaderFactory.class);
            TextEngine textEngine = (TextEngine) textFactory.instances.getOrCreate(scannerOptions);
            Executor textExecutor = (Executor) textFactory.executors.supplier.get();
            RecognizerTelemetry textTelemetry = RecognizerTelemetryFactory.create(scannerOptions.getTelemetryName());
            final TextReader textScanner = new TextReader(textEngine, textExecutor, textTelemetry, scannerOptions);
            // Shared by both branches; recognizePage appends to it once per rendered page or once
            // for an image.
            ArrayList pages = new ArrayList();
            try {
                // Only input whose first five bytes spell "%PDF-" takes the PDF path; anything
                // shorter than five bytes or with a different header is decoded as an image.
                if (bytes.length >= 5 && new String(bytes, 0, 5, Charsets.UTF_8).equals("%PDF-")) {
                    // Texto incrustado por página, con clave desde 1
                    LinkedHashMap embeddedText = new LinkedHashMap();
                    try {
                        // Assigns static state that the PDF library reads, so it must happen
                        // before PDDocument.load.
                        PdfResources.assets = context.getApplicationContext().getAssets();
                        PDDocument pdfFile = PDDocument.load(bytes);
                        try {
                            COSDictionary catalog = pdfFile.getDocumentCatalog().getCOSObject();
                            COSDictionary pageTreeRoot = (COSDictionary) catalog.getDictionaryObject(COSName.PAGES);
                            // A missing page tree aborts embedded-text extraction only; the catch
                            // below turns it into a warning.
                            if (pageTreeRoot == null) {
                                throw new IllegalArgumentException("page tree root cannot be null");
                            }
                            // Un nodo de página suelto se trata como árbol de una sola página
                            if (COSName.PAGE.equals(pageTreeRoot.getCOSName(COSName.TYPE))) {
                                COSArray kids = new COSArray();
                                kids.add(pageTreeRoot);
                                pageTreeRoot = new COSDictionary();
                                pageTreeRoot.setItem(COSName.KIDS, kids);
                                pageTreeRoot.setInt(COSName.COUNT, 1);
                            }
                            // An unreadable COUNT falls back to 0, which the range check then
                            // rejects.
                            int numberOfPages = pageTreeRoot.getInt(COSName.COUNT, null, 0);
                            // This limit check sits inside the embedded-text try, so an
                            // out-of-range count here only skips embedded text; the renderer below
                            // enforces the same 1 to 40 range with an exception that propagates.
                            if (1 > numberOfPages || numberOfPages >= 41) {
                                throw new IllegalArgumentException("Mandat limité à 40 pages");
                            }
                            PDFTextStripper textExtractor = new PDFTextStripper();
                            textExtractor.setSortByPosition(true);
                            // The page tree is read and normalised a second time, and its COUNT
                            // drives the loop below.
                            COSDictionary pageTreeRoot2 = (COSDictionary) pdfFile.getDocumentCatalog().getCOSObject().getDictionaryObject(COSName.PAGES);
                            if (pageTreeRoot2 == null) {
                                throw new IllegalArgumentException("page tree root cannot be null");
                            }
                            if (COSName.PAGE.equals(pageTreeRoot2.getCOSName(COSName.TYPE))) {
                                COSArray kids = new COSArray();
                                kids.add(pageTreeRoot2);
                                pageTreeRoot2 = new COSDictionary();
                                pageTreeRoot2.setItem(COSName.KIDS, kids);
                                pageTreeRoot2.setInt(COSName.COUNT, 1);
                            }
                            int pageTotal = pageTreeRoot2.getInt(COSName.COUNT, null, 0);
                            // Pages are numbered from 1, and startPage and endPage both set to the
                            // same page make each getText call return one page's text, ordered by
                            // position because sortByPosition is set.
                            for (int page = 1; page <= pageTotal; page++) {
                                textExtractor.setStartPage(page);
                                textExtractor.setEndPage(page);
                                String text = textExtractor.getText(pdfFile);
                                // Each page's text is capped with Strings.take at 100000 before
                                // being stored.
                                embeddedText.put(page, Strings.take(100000, text));
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                // Closes the document while keeping the original failure, then
                                // rethrows it; on success the document is closed right after the
                                // loop.
                                ResourceCloser.close(pdfFile, th);
                                throw th2;
                            }
                        }
                        pdfFile.close();
                    } catch (Exception unused) {
                        Log.w("MandateReader", "Embedded text unavailable; local OCR fallback");
                    }
                    // PdfRenderer needs a file descriptor, so the bytes are copied to a temporary
                    // file in the cache directory; the finally below deletes it whether rendering
                    // succeeds or fails.
                    File tempFile = File.createTempFile("mandate-", ".pdf", context.getCacheDir());
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        try {
                            fileOutputStream.write(bytes);
                        } catch (Throwable th11) {
                            try {
                                throw th11;
                            } catch (Throwable th12) {
                                ResourceCloser.close(fileOutputStream, th11);
                                throw th12;
                            }
                        }
                        fileOutputStream.close();
                        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        try {
                            PdfRenderer renderer = new PdfRenderer(descriptor);
                            try {
                                // Unlike the embedded-text check, this one propagates, so a PDF
                                // outside 1 to 40 pages fails the whole call.
                                if (renderer.getPageCount() < 1 || renderer.getPageCount() >= 41) {
                                    throw new IllegalArgumentException("Mandat limité à 40 pages ; analyse administrative nécessaire");
                                }
                                int pageCount = renderer.getPageCount();
                                for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                                    PdfRenderer.Page pdfPage = renderer.openPage(pageIndex);
                                    try {
                                        // Scales so that the longer page side becomes 3200 pixels.
                                        // A 612 x 792 page gives a factor of about 4.04 and a
                                        // bitmap of about 2472 x 3200; Math.max(1, ...) keeps very
                                        // thin pages from yielding a zero dimension.
                                        double scale = 3200.0d / Math.max(pdfPage.getWidth(), pdfPage.getHeight());
                                        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (pdfPage.getWidth() * scale)), Math.max(1, (int) (pdfPage.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                                        try {
                                            // Fills the bitmap with opaque white so that areas the
                                            // page leaves unpainted read as white paper instead of
                                            // transparent pixels.
                                            bitmap.eraseColor(Color.WHITE);
                                            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                                            // Renderer indices start at 0 while the embedded-text
                                            // map is keyed from 1, hence the +1. A page with no
                                            // stored text gets "", so recognizePage uses the OCR
                                            // text for it.
                                            int page = pageIndex + 1;
                                            String pdfText = (String) embeddedText.get(page);
                                            if (pdfText == null) {
                                                pdfText = "";
                                            }
                                            recognizePage(textScanner, pages, recognizer, bitmap, page, pdfText);
                                        } catch (Throwable th3) {
                                            try {
                                                throw th3;
                                            } catch (Throwable th4) {
                                                // The bitmap is recycled on failure here and on
                                                // success after the catch, so each page's large
                                                // buffer is released before the next one is
                                                // allocated.
                                                bitmap.recycle();
                                                throw th4;
                                            }
                                        }
                                        bitmap.recycle();
                                    } catch (Throwable th5) {
                                        try {
                                            throw th5;
                                        } catch (Throwable th6) {
                                            AutoCloseables.close(pdfPage, th5);
                                            throw th6;
                                        }
                                    }
                                    // PdfRenderer allows only one open page at a time, so each
                                    // page is closed before the next openPage call.
                                    AutoCloseables.close(pdfPage, null);
                                }
                            } catch (Throwable th7) {
                                try {
                                    throw th7;
                                } catch (Throwable th8) {
                                    AutoCloseables.close(renderer, th7);
                                    throw th8;
                                }
                            }
                            AutoCloseables.close(renderer, null);
                        } catch (Throwable th9) {
                            try {
                                throw th9;
                            } catch (Throwable th10) {
                                // The descriptor is closed on both paths, after the renderer that
                                // reads from it.
                                ResourceCloser.close(descriptor, th9);
                                throw th10;
                            }
                        }
                        ResourceCloser.close(descriptor, null);
                    } finally {
                        tempFile.delete();
                    }
                } else {
                    // The first decode reads only the dimensions; a non-positive width or height
                    // means the bytes are not a decodable image.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    if (options.outWidth <= 0 || options.outHeight <= 0) {
                        throw new IllegalArgumentException("Format non reconnu : PDF, JPEG ou PNG attendu");
                    }
                    // Doubles the sample size until the longer side divided by it is at most 4000.
                    // A 9000 x 6000 image goes 1, then 2 (4500 is still over), then 4, and decodes
                    // at about 2250 x 1500.
                    int sampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / sampleSize > 4000) {
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = sampleSize;
                    Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
                    if (decoded == null) {
                        throw new IllegalStateException("Image illisible");
                    }
                    // Stays the same object as the decoded bitmap unless an orientation from 2 to
                    // 8 forces a transformed copy; the recycle checks below rely on this identity.
                    Bitmap rotated = decoded;
                    try {
                        Object orientation;
                        try {
                            // EXIF is read from its own stream over the same bytes, and any
                            // failure, including a missing EXIF block, is captured in ErrorWrapper
                            // instead of aborting.
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
                            int exifOrientation;
                            try {
                                exifOrientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            } catch (Throwable th13) {
                                try {
                                    throw th13;
                                } catch (Throwable th14) {
                                    ResourceCloser.close(inputStream, th13);
                                    throw th14;
                                }
                            }
                            inputStream.close();
                            orientation = Integer.valueOf(exifOrientation);
                        } catch (Throwable th15) {
                            orientation = new ErrorWrapper(th15);
                        }
                        // Sin orientación legible se asume la normal (1)
                        int orientationValue = ((Number) (orientation instanceof ErrorWrapper ? ExifInterface.ORIENTATION_NORMAL : orientation)).intValue();
                        Matrix matrix = new Matrix();
                        // Maps EXIF orientation values to a matrix: 2 and 4 mirror horizontally
                        // and vertically, 3 turns 180 degrees, 6 and 8 turn 90 and 270 degrees,
                        // and 5 and 7 combine those turns with a horizontal mirror. Other values
                        // leave the identity.
                        switch (orientationValue) {
                            case 1:
                                break;
                            case 2:
                                matrix.setScale(-1.0f, 1.0f);
                                break;
                            case 3:
                                matrix.setRotate(180.0f);
                                break;
                            case 4:
                                matrix.setScale(1.0f, -1.0f);
                                break;
                            case 5:
                                matrix.setRotate(90.0f);
                                matrix.postScale(-1.0f, 1.0f);
                                break;
                            case 6:
                                matrix.setRotate(90.0f);
                                break;
                            case 7:
                                matrix.setRotate(270.0f);
                                matrix.postScale(-1.0f, 1.0f);
                                break;
                            case 8:
                                matrix.setRotate(270.0f);
                                break;
                            default:
                                break;
                        }
                        // Only values 2 to 8 build a new filtered bitmap; 1 and unknown values
                        // scan the decoded bitmap as is.
                        if (2 <= orientationValue && orientationValue < 9) {
                            rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        }
                        // An image always counts as page 1 with no embedded text, so its text and
                        // ocr_text are the same OCR result.
                        recognizePage(textScanner, pages, recognizer, rotated, 1, "");
                    } catch (Throwable th16) {
                        // Recycles the rotated copy only when it is a separate object, so the
                        // decoded bitmap is never recycled twice.
                        if (rotated != decoded) {
                            rotated.recycle();
                        }
                        decoded.recycle();
                        throw th16;
                    }
                    if (rotated != decoded) {
                        rotated.recycle();
                    }
                    decoded.recycle();
                }
            } finally {
                // Both scanners are closed whether the pages succeeded or not.
                recognizer.close();
                textScanner.close();
            }
            return Maps.of(new Pair("pages", pages), new Pair("pageCount", Integer.valueOf(pages.size())));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ImageDocumentScanner(Activity activity, Callback2 callback) {
        this.context = activity;
    }

    @Override
    public CodecAdapter createCodecAdapter(TrackFormat trackFormat) throws IOException {
        Context context;
        // Uses the asynchronous adapter on API 31 and above, or on API 28 and above when the
        // package manager reports the named system feature; a null context skips the feature
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || ((context = this.context) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))) {
            int trackType = TrackTypes.getTrackType(((StreamFormat) trackFormat.info).sampleMimeType);
            Logger.debug("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(FlagRegistry.trackTypeName(trackType)));
            // Two ThreadBoundCallback instances for the same track type, the second passed 1
            // instead of 0, fill the callback-thread and queueing-thread slots of the builder.
            ThreadBoundCallback callbackThread = new ThreadBoundCallback(trackType, 0);
            ThreadBoundCallback queueingThread = new ThreadBoundCallback(trackType, 1);
            AsyncAdapterBuilder builder = new AsyncAdapterBuilder();
            builder.callbackThread = callbackThread;
            builder.queueingThread = queueingThread;
            builder.asyncMode = true;
            return builder.create(trackFormat);
        }
        // Every other device gets the adapter from LegacyAdapterFactory.
        return new LegacyAdapterFactory(15).createCodecAdapter(trackFormat);
    }

    /**
     * Método principal para redimensionar la imagen
     */
    public String resizeImage(
            String imagePath,
            Double maxWidth,
            Double maxHeight,
            int imageQuality) {
        // Starts as the input path, so the input is returned unchanged when its size is unknown or
        // nothing is requested, and becomes null after an IOException.
        String resultPath = imagePath;

        // Primero obtenemos información básica de la imagen sin cargarla completamente
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read; BitmapFactory reports -1 for both
        // dimensions when the file cannot be decoded, which the next check screens out.
        BitmapFactory.decodeFile(imagePath, o);

        float originalWidth = o.outWidth;
        float originalHeight = o.outHeight;

        Assertions.check("width", originalWidth);
        Assertions.check("height", originalHeight);

        // Solo seguimos si las dimensiones son conocidas y se pide un cambio de tamaño o calidad
        if (originalWidth != -1 && originalHeight != -1) {
            // Work is done only if a maximum side is given or the quality is below 100; otherwise
            // the original path is returned.
            if (maxWidth != null || maxHeight != null || imageQuality < 100) {
                try {
                    String resizedImagePath;

                    // Extraemos el nombre del archivo para usarlo después
                    String[] pathArray = imagePath.split("/");
                    // The file name is the part after the last '/', and it is reused for the
                    // output name in the cache.
                    String fileName = pathArray[pathArray.length - 1];

                    // Determinamos el tamaño óptimo manteniendo la relación de aspecto
                    double width = originalWidth;
                    double height = originalHeight;
                    double ratio = width / height;

                    boolean hasMaxWidth = Objects.nonNull(maxWidth);
                    boolean hasMaxHeight = Objects.nonNull(maxHeight);

                    // Example: a 4000 x 3000 image with maxWidth 1000 and no maxHeight gives a
                    // width of 1000 and a height of 3000 here, with ratio 1.333.
                    width = hasMaxWidth ? Math.min(width, Math.round(maxWidth)) : width;
                    height = hasMaxHeight ? Math.min(height, Math.round(maxHeight)) : height;

                    boolean shouldDownscaleWidth =
                            hasMaxWidth && maxWidth < originalWidth;
                    boolean shouldDownscaleHeight =
                            hasMaxHeight && maxHeight < originalHeight;

                    // Continuing the example, heightForMaxWidth is 750, which does not exceed
                    // 3000, so the height becomes 750 and the result is 1000 x 750. With both
                    // maxima at 1000 the same branch also gives 1000 x 750, keeping the aspect
                    // ratio inside the box.
                    if (shouldDownscaleWidth || shouldDownscaleHeight) {
                        double widthForMaxHeight = height * ratio;
                        double heightForMaxWidth = width / ratio;

                        if (heightForMaxWidth > height) {
                            width = Math.round(widthForMaxHeight);
                        } else {
                            height = Math.round(heightForMaxWidth);
                        }
                    }

                    float widthF = (float) width;
                    float heightF = (float) height;

                    Assertions.check("width", widthF);
                    Assertions.check("height", heightF);

                    // Para acercarse más al tamaño deseado, calculemos un inSampleSize
                    // que reduzca la imagen en la carga inicial
                    o = new BitmapFactory.Options();
                    int targetWidth = (int) widthF;
                    int targetHeight = (int) heightF;
                    int height_tmp = (int) originalHeight;
                    int width_tmp = (int) originalWidth;
                    int inSampleSize = 1;

                    if (height_tmp > targetHeight || width_tmp > targetWidth) {
                        // Calculamos la potencia de 2 más cercana que sea mayor o igual al factor de escala
                        final int halfHeight = height_tmp / 2;
                        final int halfWidth = width_tmp / 2;

                        while ((halfHeight / inSampleSize) >= targetHeight &&
                                (halfWidth / inSampleSize) >= targetWidth) {
                            inSampleSize *= 2;
                        }
                    }

                    o.inSampleSize = inSampleSize;

                    // Decodificamos la imagen con el factor de muestreo calculado
                    Bitmap scaledbmp = BitmapFactory.decodeFile(imagePath, o);

                    // A file that cannot be fully decoded is returned as is rather than as an
                    // error.
                    if (scaledbmp == null) {
                        return imagePath;
                    }

                    // Ahora podemos comprimir y guardar
                    File scaledImage = saveScaledBitmap(scaledbmp,
                            (double) widthF, (double) heightF, imageQuality, fileName);
                    resizedImagePath = scaledImage.getPath();

                    // Copying EXIF is best effort; a failure only logs, and the resized path is
                    // still returned.
                    try {
                        // Tratamos de preservar la información Exif
                        Callback2.copyExif(
                                new FileSource(imagePath),
                                new FileSource(resizedImagePath));
                    } catch (Exception error) {
                        Log.e("ImageResizer",
                                "Error preserving Exif data on selected image: " + error);
                    }

                    return scaledImage.getPath();
                } catch (IOException e) {
                    ErrorHelper.log(e);
                    resultPath = null;
                }
            }
        }

        return resultPath;
    }

    /*
     * Método para guardar el bitmap escalado y comprimido
     */
    public File saveScaledBitmap(
            Bitmap scaledBitmap,
            Double maxWidth,
            Double maxHeight,
            int imageQuality,
            String fileName) throws IOException {

        // Scales to the exact requested size, truncating the doubles to int, without filtering.
        final Bitmap scaledBmpFinal = Bitmap.createScaledBitmap(
                scaledBitmap, maxWidth.intValue(), maxHeight.intValue(), false);

        // Creamos el nombre de archivo para el caché
        final String newFileLocation = PathUtils.join(
                "/scaled_", fileName);

        // Creamos un OutputStream para guardar el bitmap comprimido
        final ByteArrayOutputStream zos = new ByteArrayOutputStream();
        boolean hasAlpha = scaledBmpFinal.hasAlpha();

        // A bitmap with alpha is written as PNG, which is lossless and ignores the quality value,
        // so the quality argument affects only JPEG output.
        if (hasAlpha) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality");
        }

        // Directamente comprimimos el bitmap reducido con imageQuality como la calidad
        scaledBmpFinal.compress(hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                imageQuality, zos);

        // Creamos la ruta completa en el directorio cache
        File cacheDir = context.getCacheDir();
        // The output goes to the cache directory under a name built from "/scaled_" and the source
        // file name.
        final File resizedImageFile = new File(cacheDir,newFileLocation);

        // Me aseguro de que el directorio padre exista
        File parentDir = resizedImageFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        // Escribimos el array de bytes en el archivo
        // The whole compressed image is buffered in memory first and then written in one call.
        try (FileOutputStream fos = new FileOutputStream(resizedImageFile)) {
            fos.write(zos.toByteArray());
        }

        return resizedImageFile;
    }

    /**
     * Rethrows any throwable without wrapping. The unchecked cast lets checked exceptions pass
     * without a throws clause, and callers write throw before it only to satisfy the compiler,
     * since the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
