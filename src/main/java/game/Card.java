/*
 * Value type pairing a rank with a suit, neither checked here; equals and hashCode use only those
 * two final fields, so equal cards match as keys in hash sets and maps.
 */
package game;

import java.util.Objects;

/**
 * A card, i.e. a rank and a suit.
 */
public class Card {

	/**
	 * Creates the card of rank <code>rank</code> and suit <code>suit</code>.
	 * @param rank le rang de la carte (de 1 au nombre de cartes par couleur)
	 * @param suit la couleur de la carte
	 */
	public Card(int rank, Suit suit) {
		this.rank = rank;
		this.suit = suit;
	}

	/**
	 * Two cards are equal when their rank and suit are equal.
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(o instanceof Card)) return false;
		Card c = (Card)o;
		return rank==c.rank && suit==c.suit;
	}

	public int hashCode() { return Objects.hash(rank, suit); }

	// For example "3 de coeur".
	public String toString() { return rank+" de "+suit; }

	private final int rank;
	private final Suit suit;
}
