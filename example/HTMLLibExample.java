/*
 * Prints the HTML produced by one header part, one styled body part, both parts joined into one
 * document, escaped markup and a sentence wrapped to 120 pixels. Headless mode is set first so the
 * label used for measuring needs no display.
 */
import java.awt.Font;

import javax.swing.JLabel;

import com.elvarex.CompanionLibrary.Strings.HTMLLib;
import com.elvarex.CompanionLibrary.Strings.HTMLLib.HTMLFormat;

public class HTMLLibExample {
	public static void main(String[] args) {
		System.setProperty("java.awt.headless", "true");

		HTMLFormat header = new HTMLFormat("Welcome").setHeader(1);
		HTMLFormat body = new HTMLFormat("Fish & chips").setFormats(HTMLFormat.format.BOLD).setColor("#0066cc")
				.setFont("Serif");
		System.out.println("format:  " + body);
		System.out.println("build:   " + HTMLFormat.build(header, body));
		System.out.println("escape:  " + HTMLLib.HTMLEscaping.escapeHTML("<a href=\"x\">Tom & Jerry's</a>"));
		// Plain 12-point Dialog, centred; the new label supplies the font metrics.
		System.out.println("wrap:    " + HTMLLib.wrapText("The quick brown fox jumps over the lazy dog", 120,
				Font.PLAIN, HTMLLib.Alignment.CENTER, Font.DIALOG, 12, new JLabel()));
	}
}
