// Stand-in for the B4A keyword Regex: java.util.regex helpers and a matcher wrapper.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	public static boolean IsMatch(String pattern, String text) { return Pattern.matches(pattern, text); }
	public static String Replace(String pattern, String text, String replacement) {
		return Pattern.compile(pattern).matcher(text).replaceAll(replacement);
	}
	public static String[] Split(String pattern, String text) { return Pattern.compile(pattern).split(text); }
	public static MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.matcher = Pattern.compile(pattern).matcher(text);
		return m;
	}

	/**
	 * B4A's matcher also has Group, GroupCount, GetStart and GetEnd; not this stub.
	 */
	public static class MatcherWrapper {
		java.util.regex.Matcher matcher;
		public boolean Find() { return matcher.find(); }
		public String getMatch() { return matcher.group(); }
	}
}
