// Replacement for the maker's utility library: an enum constant by name.
package to.lodestone.bookshelfapi.api.util;

public final class EnumUtil {
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Object fetchEnum(Class<? extends Enum> type, String name, Enum<?> fallback) {
		try {
			return Enum.valueOf(type, name);
		} catch (IllegalArgumentException | NullPointerException e) {
			return fallback;
		}
	}
}
