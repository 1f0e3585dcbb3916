// Stand-in for ZBar's Image (not served by any registry): a camera frame of the given size and format; for "Y800"
// (and the NV21 preview frames whose first width*height bytes are the same grey plane) the data is one byte per pixel.
package net.sourceforge.zbar;

public final class Image {
	final int width;
	final int height;
	final String format;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
