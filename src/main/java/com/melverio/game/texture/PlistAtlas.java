/*
 * Reads an atlas's frame rectangles from its plist with a regular expression and its pixel size
 * from the image header, then uploads the image as one GL texture. The FrameTexture objects that
 * resolve against the atlas share that texture, so read must run before they resolve, and upload
 * must run before they upload.
 */
package com.melverio.game.texture;

import android.graphics.Bitmap;

import com.melverio.turbo.ThemeNames;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

/**
 * An atlas image and its plist, whose frames dictionary maps each frame name to
 * { frame = "{{x,y},{w,h}}" } in pixels of the image, y from the top.
 */
public final class PlistAtlas {

	/**
	 * Only entries whose dict opens with the frame key and whose numbers are plain unsigned
	 * integers match; any other entry is skipped without an error.
	 */
	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");

	private final String imagePath;
	private final String plistPath;

	final HashMap<String, int[]> frames = new HashMap<String, int[]>();
	int width;
	int height;
	int textureName;

	public PlistAtlas(int group, String png, String plist) {
		imagePath = ThemeNames.NAMES[group] + "/" + png;
		plistPath = ThemeNames.NAMES[group] + "/" + plist;
	}

	void read() {
		Matcher m = FRAME.matcher(ResourceList.readText(plistPath));
		while (m.find()) {
			// If a name appears twice, the later rectangle replaces the earlier one.
			frames.put(m.group(1), new int[] { Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
					Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)) });
		}
		// The size comes from the image itself, so texture corners are fractions of the real image
		// size.
		int[] size = ResourceList.imageSize(imagePath);
		width = size[0];
		height = size[1];
	}

	void upload(GL10 gl) {
		Bitmap image = ResourceList.decode(imagePath);
		textureName = ResourceList.upload(gl, image);
		image.recycle();
	}
}
