// Replacement for the maker's utility library: a time as readable text, such as "1m 5s".
package to.lodestone.bookshelfapi.api.util;

public final class StringUtil {
	public static String getTimeString(long millis) {
		long seconds = millis / 1000;
		return (seconds >= 3600 ? seconds / 3600 + "h " : "") + (seconds >= 60 ? seconds / 60 % 60 + "m " : "") + seconds % 60 + "s";
	}
}
