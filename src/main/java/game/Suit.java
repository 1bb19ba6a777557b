package game;

/**
 * A class enumerating the different suits of the deck.
 */

public enum Suit {

	PIQUE("pique",false),
	COEUR("coeur",true),
	TREFLE("trefle",false),
	CARREAU("carreau",true);

	Suit(String name, boolean red) {
		this.name=name;
	}
	
	/**
	 * Prints the lowercase name given to the constant, not the constant's own name.
	 */
	public String toString() { return name; } 

	private String name;
}
