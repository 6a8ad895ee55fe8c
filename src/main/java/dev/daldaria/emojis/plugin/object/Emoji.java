/*
 * Holds the config key, chat symbol and required permission of one emoji, together with the single
 * list entity created for it at construction.
 */
package dev.daldaria.emojis.plugin.object;

public class Emoji {

	private final String name;
	private final String symbol;
	private final String permission;
	private final EmojiEntity entity;

	public Emoji(String name, String symbol, String permission) {
		this.name = name;
		this.symbol = symbol;
		this.permission = permission;

		this.entity = new EmojiEntity(name);
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getPermission() {
		return permission;
	}

	public EmojiEntity getEntity() {
		return entity;
	}

}
