// Stand-in for ZBar's ImageScanner (not served by any registry): hands the frame's grey bytes to ZXing, which decodes
// every code it finds in the whole frame (rotated too); scanImage returns how many, getResults the decoded symbols.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ImageScanner {
	private final List<Symbol> results = new ArrayList<Symbol>();

	public void setConfig(int symbology, int config, int value) {
	}

	public int scanImage(Image image) {
		results.clear();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
				0, 0, image.width, image.height, false);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result[] decoded = new GenericMultipleBarcodeReader(new MultiFormatReader())
					.decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
			for (Result result : decoded) {
				results.add(new Symbol(result.getText()));
			}
		} catch (NotFoundException e) {
			// no code in this frame
		}
		return results.size();
	}

	public List<Symbol> getResults() {
		return results;
	}
}
