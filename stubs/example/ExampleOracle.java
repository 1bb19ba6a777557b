/*
 * An example of the user's part, not part of the game: Game loads an oracle by its class name
 * (game.Game example.ExampleOracle). This one remembers the order of the revealed cards, so it
 * guesses the whole second traversal of the deck.
 */
package example;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import game.Card;
import game.Deck;
import game.Oracle;

public class ExampleOracle implements Oracle {

	public void showDeck(Deck deck) {
		for (Card c : deck) unseen.add(c);
	}

	public Card guessFirst() { return unseen.iterator().next(); }

	public Card guessNext(Card revealed) {
		if (!unseen.isEmpty()) {
			// First traversal: each revealed card follows the previous one
			if (last==null) first = revealed; else following.put(last, revealed);
			last = revealed;
			unseen.remove(revealed);
			if (!unseen.isEmpty()) return unseen.iterator().next();
			// Every card has been revealed: the first one comes again after the last one
			following.put(revealed, first);
		}
		return following.get(revealed);
	}

	// The shown cards not revealed yet
	private final Set<Card> unseen = new LinkedHashSet<Card>();
	// The card revealed after each card
	private final Map<Card,Card> following = new HashMap<Card,Card>();
	private Card first, last;
}
