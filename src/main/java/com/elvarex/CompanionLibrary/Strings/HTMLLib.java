/*
 * Builds HTML strings for Swing text. An HTMLFormat renders its text inside an outer element,
 * which is body or h1 to h6. Inside that go an opening tag for each enabled format and an optional
 * font tag carrying color and face. The text is passed through HTMLEscaping unless escaping is
 * turned off, and the closing tags follow in reverse order. build joins several fragments inside
 * one html element. wrapText measures words with Swing font metrics and breaks lines with br tags.
 */
package com.elvarex.CompanionLibrary.Strings;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.JComponent;

public class HTMLLib {
	private HTMLLib() {
	}

	public final static class HTMLFormat {
		public HTMLFormat(String text) {
			this();
			setText(text);
		}

		public HTMLFormat() {
			// Every format is seeded as false, so the replace calls in setFormats and
			// removeFormats always find an existing key to change.
			activatedFormat = new HashMap<format, Boolean>();
			for (format f : format.values())
				activatedFormat.putIfAbsent(f, false);
		}

		public static String build(HTMLFormat... hf) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			// Null fragments and fragments with null or empty text are dropped; each remaining one
			// adds its toString output.
			Arrays.asList(hf).stream().filter(o -> o != null).filter(o -> o.getText() != null)
					.filter(o -> o.getText().length() > 0).forEach(sb::append);
			return sb.append("</html>").toString();
		}

		@Override
		public String toString() {
			if (getText() != null && getText().length() > 0) {
				StringBuilder sb = new StringBuilder();
				// Each closing tag is pushed to the front, so the deque yields them in reverse
				// opening order, giving for example <body><b><font
				// color="red">x</font></b></body>.
				Deque<String> enders = new ArrayDeque<>();
				sb.append("<" + getType() + ">");
				enders.addFirst("</" + getType() + ">");
				// Format tags appear in HashSet iteration order, not the order they were passed to
				// setFormats.
				getActiveFormats().stream().forEach(af -> {
					sb.append(af.getInitMarker());
					enders.addFirst(af.getEndMarker());
				});
				String fontAttributes = getFontAttributes();
				if (fontAttributes != null && fontAttributes.length() > 0) {
					sb.append("<font").append(fontAttributes).append(">");
					enders.addFirst("</font>");
				}
				if (escape)
					sb.append(HTMLEscaping.escapeHTML(getText()));
				else
					sb.append(getText());
				enders.stream().forEach(sb::append);
				return sb.toString();
			} else
				return "";
		}

		private String getFontAttributes() {
			StringBuilder attributes = new StringBuilder();
			if (color != null && color.length() > 0)
				attributes.append(" color=\"").append(color).append("\"");
			if (font != null && font.length() > 0)
				attributes.append(" face=\"").append(font).append("\"");
			return attributes.toString();
		}

		private String color = "";
		private String font = "";
		private final Map<format, Boolean> activatedFormat;

		public static enum format {
			BOLD("b", 0x00), IMPORTANT("strong", 0x01), ITALIC("i", 0x02), EMPHASIZED("em", 0x03), HILIGHTED("mark",
					0x04), SMALL("small", 0x05), DELETED("del", 0x06), UNDERLINED("ins", 0x07), SUBSCRIPT("sub",
							0x08), SUPERSCRIPT("sup", 0x09);

			private final String mark;
			public final long bitwiseIdentifier;

			private format(String mark, int index) {
				this.mark = mark;
				// Each constant gets a single bit, for example EMPHASIZED with index 3 gets 1L <<
				// 3 = 8.
				this.bitwiseIdentifier = 1L << index;
			}

			public String getInitMarker() {
				return "<" + mark + ">";
			}

			public String getEndMarker() {
				return "</" + mark + ">";
			}
		}

		private String type = "body";
		private String text = null;
		private boolean escape = true;

		public HTMLFormat setHeader(int index) {
			// Out-of-range levels are clamped rather than rejected: 0 becomes h1 and 9 becomes h6.
			index = Math.max(1, Math.min(6, index));
			type = "h" + index;
			return this;
		}

		public HTMLFormat setBody() {
			type = "body";
			return this;
		}

		public HTMLFormat setEscape(boolean escape) {
			this.escape = escape;
			return this;
		}

		public boolean isEscape() {
			return escape;
		}

		public HTMLFormat setText(String text) {
			this.text = text;
			return this;
		}

		public String getText() {
			return text;
		}

		public String getType() {
			return type;
		}

		public HTMLFormat setFormats(format... f) {
			for (format each : f)
				this.activatedFormat.replace(each, true);
			return this;
		}

		public HTMLFormat removeFormats(format... f) {
			for (format each : f)
				this.activatedFormat.replace(each, false);
			return this;
		}

		public Set<format> getActiveFormats() {
			Set<format> ret = new HashSet<>();
			// A new set is built on each call, so changing the returned set does not change this
			// format.
			activatedFormat.keySet().stream().filter(k -> activatedFormat.get(k)).forEach(ret::add);
			return ret;
		}

		public HTMLFormat setColor(String color) {
			// A null color is stored as an empty string, which makes getFontAttributes leave out
			// the color attribute.
			if (color == null)
				color = "";
			this.color = color;
			return this;
		}

		public String getColor() {
			return this.color;
		}

		public HTMLFormat setFont(String font) {
			if (font == null)
				font = "";
			this.font = font;
			return this;
		}

		public String getFont() {
			return this.font;
		}
	}

	public enum Alignment {
		RIGHT("right"), LEFT("left"), CENTER("center"), JUSTIFY("justify");

		public final String attributeValue;

		public final String getAttribute() {
			return " align=\"" + attributeValue + "\"";
		}

		private Alignment(String attributeValue) {
			this.attributeValue = attributeValue;
		}
	}

	public static String wrapText(String string, int maxLineWidth, int style, Alignment alignment, String fontName,
			int fontSize, JComponent context) {
		String returnString = "<html> <body> <p " + alignment.getAttribute() + ">";
		// The usable width is cut to 95 percent as a margin, for example 200 becomes 190.
		maxLineWidth = (int) (maxLineWidth * 0.95);
		FontMetrics metrics = context.getFontMetrics(new Font(fontName, style, fontSize));
		int lineWidth = 0;
		// Only spaces separate words; tabs and newlines stay inside tokens.
		StringTokenizer tokenizer = new StringTokenizer(string, " ");
		while (tokenizer.hasMoreTokens()) {
			final String word = tokenizer.nextToken();
			final int stringWidth = metrics.stringWidth(word);
			// A word whose width would make the line reach or pass the limit starts a new line.
			// The widths of separating spaces are not counted. A word wider than the limit still
			// goes on its own line, and if it is the first word the output begins with a br.
			if (stringWidth + lineWidth >= maxLineWidth) {
				returnString += "<br>" + word;
				lineWidth = 0;
			} else {
				returnString += " " + word;
			}
			// After a break the line width is reset to zero and then set to the width of the word
			// that started the new line.
			lineWidth += stringWidth;
		}
		returnString += "</p> </body> </html>";
		return returnString;
	}

	public static class HTMLEscaping {
		private static final Pattern patterns[];
		private static final String replacements[];

		public static String escapeHTML(String input) {
			// The ampersand pattern must run first; otherwise the "&" inside "&lt;" and the other
			// replacements would be escaped again into "&amp;lt;".
			for (int i = 0; i < patterns.length; i++)
				input = patterns[i].matcher(input).replaceAll(replacements[i]);
			return input;
		}

		static {
			// Patterns and replacements are paired by array index, so both arrays must keep the
			// same order and length.
			patterns = new Pattern[] { Pattern.compile("&"), Pattern.compile("<"), Pattern.compile(">"),
					Pattern.compile("\""), Pattern.compile("'") };
			replacements = new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" };
		}
	}
}
