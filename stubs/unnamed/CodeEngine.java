/*
 * Stand-in for ML Kit's barcode detector engine: hands on to ZXing, reading every code of the
 * asked formats in the bitmap's pixels.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeEngine {
    /** ZXing's format for each ML Kit format bit, from bit 0 (CODE_128) to bit 12 (AZTEC). */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public CodeEngine(CodeScanOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (options.formats == 0 || (options.formats & 1 << i) != 0) formats.add(FORMATS[i]);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public List<ScannedCode> detect(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<ScannedCode> codes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints)) {
                // Each code is built from its decoded text alone, while ML Kit's Barcode also
                // carries raw bytes, a bounding box, corner points and a value type.
                codes.add(new ScannedCode(result.getText()));
            }
        } catch (NotFoundException none) {
            // no code in the image
        }
        return codes;
    }
}
