package game;

/**
 * The game interface. An <code>Oracle</code> embeds a strategy to predict
 * the next card in the deck.
 */
public interface Oracle {

	/**
	 * Informs the <code>Oracle</code> of the deck before shuffling.
	 */
	void showDeck(Deck deck);

	/**
	 * Returns the prediction for the first card (on top of the deck).
	 */ 
	Card guessFirst();

	/**
	 * This method is called with the revealed current card as a parameter
	 * and it should return the prediction for the next card.
	 * @param revealed The current card.
	 */
	Card guessNext(Card revealed);
}
