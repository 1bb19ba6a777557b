package game;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * A deck, i.e. an ordered set of cards.
 */
public class Deck implements Iterable<Card>, Cloneable {

	/**
	 * Creates an empty deck.
	 */
	public Deck() { content = new LinkedList<Card>(); }

	/**
	 * Crée un jeu complet contenant <code>maxRank</code> cartes par couleur.
	 * @param maxRank le nombre de cartes pour chaque couleur
	 */
	public Deck(int maxRank)
	{
		// Cards are ordered suit by suit in declaration order, ranks 1 to maxRank, so the first
		// suit's rank 1 ends up on top. A maxRank below 1 gives an empty deck.
		content = new LinkedList<Card>();
		for (Suit s : Suit.values())
			for (int r=1; r<=maxRank; r++)
				content.add(new Card(r,s));
	}

	/**
	 * Crée un paquet contenant <code>maxRank</code> cartes de la même couleur.
	 * @param suit la couleur des cartes
	 * @param maxRank le nombre de cartes
	 */
	public Deck(Suit suit,int maxRank) {
		// content is already set by the field initializer, which runs before this constructor
		// body.
		for (int r=1; r<=maxRank; r++) 
			content.add(new Card(r,suit));
	}

	/**
	 * Creates a deck from an array. The first card of the array is on top.
	 * @throws IllegalArgumentException if the array contains duplicated cards
	 */
	public Deck(Card[] cards) {
		// Duplicate detection depends on Card's equals and hashCode.
		Set<Card> s = new HashSet<Card>(cards.length);
		for (Card c: cards) {
			s.add(c);
			putBelow(c);
		}
		// A repeated card leaves the set smaller, so 3 cards with one repeat give a size of 2.
		if (s.size()<cards.length) {
			throw new IllegalArgumentException("Duplicated cards");
		}
	}

	public String toString() {
		String deck = "[";
		Iterator<Card> i = content.iterator();
		while (i.hasNext()) {
			Card c = i.next();
			deck += c;
			if (i.hasNext()) deck += ", ";
		}
		deck += "]";
		return deck;
	}

	/**
	 * Shuffles this deck. 
	 */
	public void shuffle() { Collections.shuffle(content); }

	/**	
	 * Permet de parcourir les cartes d'un paquet avec une boucle foreach.
	 */
	public Iterator<Card> iterator() { return new DeckIterator(content.iterator()); }

	/**
	 * Returns the number of cards in this deck
	 */
	public int count() { return content.size(); }

	/**
	 * Removes and returns the card on top
	 */
	public Card takeOnTop() { return content.removeFirst(); }

	// Adds card <code>c</code> at the end.
	public void putBelow(Card c) { content.addLast(c); }

	// Adds card <code>c</code> on top. 
	public void putOnTop(Card c) { content.addFirst(c); }

	/**
	 * Builds a new deck holding the same Card objects. Reordering or drawing from either deck
	 * later leaves the other unchanged.
	 */
	public Object clone() throws CloneNotSupportedException {
		Deck d = new Deck();
		for (Card c : content) d.content.add(c);
		return d;
	}

	/**
	 * Returns a collection containing all the cards.
	 */
	public Collection<Card> elements() { return new DeckContent(content); }

	/**
	 * The head of the list is the top of the deck.
	 */
	private LinkedList<Card> content = new LinkedList<Card>();

	// A snapshot of the cards, independent of later changes to the deck
	private static class DeckContent extends AbstractCollection<Card> {
		/**
		 * This list holds the same Card objects, but not the deck's order after later changes.
		 */
		Collection<Card> all;
		public DeckContent(Collection<Card> content) {
			all = new ArrayList<Card>(content.size());
			for (Card c: content) {
				all.add(c);
			}
		}
		public Iterator<Card> iterator() { return all.iterator(); }
		public int size() { return all.size(); }
	}

	private static class DeckIterator implements Iterator<Card> {
		protected DeckIterator(Iterator<Card> i) {
			this.i = i;
		}
		public boolean hasNext() { return i.hasNext(); }
		public Card next() { return i.next(); }
		/**
		 * Removing through this iterator removes the card from the deck itself.
		 */
		public void remove() { i.remove(); }
		Iterator<Card> i;
	}

}
