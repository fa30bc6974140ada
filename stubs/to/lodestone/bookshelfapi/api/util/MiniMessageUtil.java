// Replacement for the maker's utility library: MiniMessage text to a component.
package to.lodestone.bookshelfapi.api.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public final class MiniMessageUtil {
	public static Component deserialize(String text) {
		return MiniMessage.miniMessage().deserialize(text);
	}
}
