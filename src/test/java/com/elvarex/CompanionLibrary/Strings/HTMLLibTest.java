/*
 * JUnit tests that pin the exact HTML strings produced by the formatting, joining, escaping and
 * wrapping code. Each test builds its input and compares the returned string in full. The only
 * exception is the combined bold and italic case, which accepts either nesting order. Wrapping
 * always goes through one helper, so every wrap case measures the same font on a fresh label.
 */
package com.elvarex.CompanionLibrary.Strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import javax.swing.JLabel;

import org.junit.Test;

import com.elvarex.CompanionLibrary.Strings.HTMLLib.Alignment;
import com.elvarex.CompanionLibrary.Strings.HTMLLib.HTMLEscaping;
import com.elvarex.CompanionLibrary.Strings.HTMLLib.HTMLFormat;
import com.elvarex.CompanionLibrary.Strings.HTMLLib.HTMLFormat.format;

public class HTMLLibTest {
	/**
	 * Fixes the font to plain 12-point Dialog so that only the text, the width and the alignment
	 * vary between wrap cases.
	 */
	private static String wrap(String text, int width, Alignment alignment) {
		return HTMLLib.wrapText(text, width, Font.PLAIN, alignment, Font.DIALOG, 12, new JLabel());
	}

	@Test
	public void formatsOnePiece() {
		String html = new HTMLFormat("Tom & Jerry").setHeader(2).setFormats(format.BOLD).setColor("red")
				.setFont("Serif").toString();
		assertEquals("<h2><b><font color=\"red\" face=\"Serif\">Tom &amp; Jerry</font></b></h2>", html);
	}

	@Test
	public void buildsOneDocumentDroppingEmptyParts() {
		// The null, the text-less and the empty-text parts are all dropped. Only the header and
		// the single body part reach the output.
		String html = HTMLFormat.build(new HTMLFormat("Title").setHeader(1), null, new HTMLFormat(),
				new HTMLFormat(""), new HTMLFormat("text"));
		assertEquals("<html><h1>Title</h1><body>text</body></html>", html);
	}

	@Test
	public void wrapsNothingWhenWidthIsFarWider() {
		// A width of 100000 leaves the whole sentence on one line, so no break tag appears.
		assertEquals("<html> <body> <p  align=\"left\"> one two three</p> </body> </html>",
				wrap("one two three", 100000, Alignment.LEFT));
	}

	@Test
	public void escapesAllSpecialCharacters() {
		assertEquals("&lt;a href=&quot;x&quot;&gt;Tom &amp; Jerry&#39;s&lt;/a&gt;",
				HTMLEscaping.escapeHTML("<a href=\"x\">Tom & Jerry's</a>"));
	}

	@Test
	public void headerClampsToH1ToH6AndBodyGoesBack() {
		HTMLFormat f = new HTMLFormat("x");
		// A level below the range is raised to 1, and 9 is lowered to 6. The body call then
		// replaces the header.
		assertEquals("<h1>x</h1>", f.setHeader(0).toString());
		assertEquals("<h6>x</h6>", f.setHeader(9).toString());
		assertEquals("<body>x</body>", f.setBody().toString());
	}

	@Test
	public void removedFormatNoLongerAppearsAndSeveralNestInMirror() {
		HTMLFormat f = new HTMLFormat("x").setFormats(format.BOLD, format.ITALIC);
		String both = f.toString();
		// Either nesting order is accepted. The assertion requires only that one tag opens inside
		// the other and closes first.
		assertTrue(both, both.equals("<body><b><i>x</i></b></body>") || both.equals("<body><i><b>x</b></i></body>"));
		assertEquals("<body><i>x</i></body>", f.removeFormats(format.BOLD).toString());
	}

	@Test
	public void fontTagOnlyWithTheAttributesThatAreSet() {
		HTMLFormat f = new HTMLFormat("x");
		assertEquals("<body>x</body>", f.toString());
		assertEquals("<body><font color=\"blue\">x</font></body>", f.setColor("blue").toString());
		// Passing null clears the colour, so only the face attribute is left.
		assertEquals("<body><font face=\"Serif\">x</font></body>", f.setColor(null).setFont("Serif").toString());
		// An empty face counts as unset, so the font tag disappears entirely.
		assertEquals("<body>x</body>", f.setFont("").toString());
	}

	@Test
	public void escapeOffPassesTextAsItIs() {
		assertEquals("<body><br>&amp;</body>", new HTMLFormat("<br>&amp;").setEscape(false).toString());
	}

	@Test
	public void partWithEmptyTextPrintsNothing() {
		assertEquals("", new HTMLFormat("").setHeader(3).setFormats(format.BOLD).setColor("red").toString());
	}

	@Test
	public void escapesTheAmpersandFirst() {
		// Because the ampersand is replaced first, the existing entity "&lt;" becomes "&amp;lt;"
		// and is not escaped twice.
		assertEquals("&amp;lt;", HTMLEscaping.escapeHTML("&lt;"));
	}

	@Test
	public void breaksBetweenWordsWhenWidthIsFarNarrowerAndKeepsAlignment() {
		// At one pixel no word fits, so a break tag comes before every word, including the first
		// one.
		assertEquals("<html> <body> <p  align=\"center\"><br>one<br>two</p> </body> </html>",
				wrap("one two", 1, Alignment.CENTER));
	}
}
