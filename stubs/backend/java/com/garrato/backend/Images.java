// Stand-in for the backend's image files (captcha images, adverts, task bills, help pictures):
// small PNGs drawn in code, headless.
package com.garrato.backend;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

final class Images {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	private Images() {
	}

	/** The image code: its digits, slightly turned, over a few noise lines. */
	static byte[] captcha(String code) {
		BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xF2F6FC));
		g.fillRect(0, 0, 120, 44);
		Random rnd = new Random();
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(150 + rnd.nextInt(80), 150 + rnd.nextInt(80), 150 + rnd.nextInt(80)));
			g.drawLine(rnd.nextInt(120), rnd.nextInt(44), rnd.nextInt(120), rnd.nextInt(44));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
		for (int i = 0; i < code.length(); i++) {
			Graphics2D c = (Graphics2D) g.create();
			c.translate(12 + i * 26, 33);
			c.rotate((rnd.nextInt(30) - 15) * Math.PI / 180);
			c.setColor(new Color(20 + rnd.nextInt(80), 40 + rnd.nextInt(80), 120 + rnd.nextInt(100)));
			c.drawString(String.valueOf(code.charAt(i)), 0, 0);
			c.dispose();
		}
		g.dispose();
		return png(img);
	}

	/** A card of the given colour with a title and text lines (the bill of a task, an advert, a hint). */
	static byte[] card(String title, List<String> lines, String color, int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color bg = color == null || color.isEmpty() ? Color.WHITE : Color.decode(color);
		g.setColor(bg);
		g.fillRect(0, 0, w, h);
		boolean dark = bg.getRed() * 299 + bg.getGreen() * 587 + bg.getBlue() * 114 < 128000;
		Color ink = dark ? Color.WHITE : new Color(0x333333);
		g.setColor(ink);
		g.setStroke(new BasicStroke(2));
		g.drawRect(6, 6, w - 13, h - 13);
		int titleSize = lines.isEmpty() ? Math.max(14, Math.min(h / 3, w / Math.max(4, title.length()))) : 22;
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, titleSize));
		int tw = g.getFontMetrics().stringWidth(title);
		int y = lines.isEmpty() ? (h + titleSize / 2) / 2 + 4 : 40;
		g.drawString(title, Math.max(12, (w - tw) / 2), y);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
		y += 12;
		for (String line : lines) {
			y += 22;
			if (y > h - 10) break;
			g.drawString(line, 20, y);
		}
		g.dispose();
		return png(img);
	}

	static byte[] png(BufferedImage img) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bos);
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "jpg" or "png" by the file's magic bytes; null for anything else. */
	static String extension(byte[] data) {
		if (data.length > 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) return "jpg";
		if (data.length > 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') return "png";
		return null;
	}
}
