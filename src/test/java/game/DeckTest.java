/*
 * Checks Deck through its public calls: the card order each constructor builds, rejection of
 * duplicates, clone and elements() staying unchanged after the deck changes, iterator removal, and
 * moving cards on top and below. Expected orders are read from toString, whose first card is the
 * top.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

public class DeckTest {

	@Test
	public void builtDecksHoldTheirCardsInOrder() {
		Deck full = new Deck(3);
		// 12 cards from 3 ranks means four suits, and the top card is rank 1 of the first suit.
		assertEquals(12, full.count());
		assertEquals(new Card(1, Suit.values()[0]), full.takeOnTop());
		assertEquals("[1 de pique, 2 de pique]", new Deck(Suit.PIQUE, 2).toString());
		Card[] cards = { new Card(2, Suit.COEUR), new Card(1, Suit.TREFLE) };
		assertEquals("[2 de coeur, 1 de trefle]", new Deck(cards).toString());
	}

	@Test
	public void duplicatedCardIsRejected() {
		Card[] cards = { new Card(1, Suit.COEUR), new Card(2, Suit.COEUR), new Card(1, Suit.COEUR) };
		assertThrows(IllegalArgumentException.class, () -> new Deck(cards));
	}

	@Test
	public void cloneAndElementsKeepTheOldState() throws CloneNotSupportedException {
		Deck d = new Deck(2);
		String before = d.toString();
		Deck copy = (Deck)d.clone();
		Collection<Card> elements = d.elements();
		// The deck is changed only after the copy and the elements collection are taken, so
		// matching before shows both are snapshots.
		d.takeOnTop();
		d.shuffle();
		assertEquals(before, copy.toString());
		assertEquals(before, elements.toString());
	}

	@Test
	public void iteratorRemovesFromTheDeck() {
		Deck d = new Deck(Suit.CARREAU, 2);
		Iterator<Card> i = d.iterator();
		i.next();
		i.remove();
		assertEquals("[2 de carreau]", d.toString());
	}

	@Test
	public void cardsMoveOnTopAndBelow() {
		Deck d = new Deck(Suit.COEUR, 3);
		Card top = d.takeOnTop();
		assertEquals(new Card(1, Suit.COEUR), top);
		d.putBelow(top);
		d.putOnTop(new Card(5, Suit.TREFLE));
		// Rank 1 was taken from the top and put below rank 3, then 5 de trefle was put on top.
		assertEquals("[5 de trefle, 2 de coeur, 3 de coeur, 1 de coeur]", d.toString());
	}
}
