package game;

/**
 * A clairvoyant game.
 * This class cannot be instanciated.
 */
public class Game {

	// To prevent from being instanciated
	private Game() { }

	/**
	 * Joue avec l'oracle donné un paquet de 40 cartes (deux tours)
	 * et affiche les coups et un résumé en fin de partie.
	 * @param oracle la stratégie proposée pour la partie
	 * @throws NullPointerException si <code>oracle</code> est null.
	 */
	private static void play(Oracle oracle) {
		play(oracle,10);
	}

	/**
	 * Joue avec l'oracle donné un paquet de <code>cardsPerSuit</code> cartes par couleur (deux tours)
	 * et affiche les coups (1 ligne par carte prédite)
	 * et un résumé en fin de partie.
	 * @param oracle la stratégie proposée pour la partie
	 * @param cardsPerSuit le nombre de cartes par couleur dans le jeu
	 * @throws IllegalArgumentException si <code>cardsPerSuit<1</code>
	 * @throws NullPointerException si <code>oracle</code> est null.
	 */
	public static void play(Oracle oracle, int cardsPerSuit) {
		play(oracle,cardsPerSuit,true);
	}

	/**
	 * Joue avec l'oracle donné un paquet de <code>cardsPerSuit</code> cartes par couleur (deux tours)
	 * et, si <code>showRounds</code> vaut <code>true</code>, affiche les coups,
	 * puis un résumé en fin de partie.
	 * @param oracle la stratégie proposée pour la partie
	 * @param cardsPerSuit le nombre de cartes par couleur dans le jeu
	 * @param showRounds l'affichage des coups est activé lorsque la valeur est <code>true</code>
	 * @throws IllegalArgumentException si <code>cardsPerSuit<1</code>
	 * @throws NullPointerException si <code>oracle</code> est null.
	 */
	public static void play(Oracle oracle, int cardsPerSuit, boolean showRounds) {
		play(oracle,cardsPerSuit,showRounds,2);
	}

	/**
	 * <p>Joue avec l'oracle donné un paquet de <code>cardsPerSuit</code> cartes par couleur,
	 * parcouru <code>deckTraversals</code> fois,
	 * et, si <code>showRounds</code> vaut <code>true</code>, affiche les coups.
	 * Un résumé est affiché en fin de partie.</p>
	 * <p>Le paquet complet est d'abord montré à l'oracle, puis mélangé.
	 * L'oracle prédit ensuite chaque carte du dessus du paquet ; la carte
	 * révélée lui est transmise et remise sous le paquet.</p>
	 *
	 * @param oracle la stratégie proposée pour la partie
	 * @param cardsPerSuit le nombre de cartes par couleur dans le jeu
	 * @param showRounds l'affichage des coups est activé lorsque la valeur est <code>true</code>
	 * @param deckTraversals le nombre de parcours du paquet
	 * @throws IllegalArgumentException si <code>cardsPerSuit<1</code>
	 * @throws NullPointerException si <code>oracle</code> est null.
	 */
	public static void play(Oracle oracle, int cardsPerSuit, boolean showRounds, int deckTraversals) {
		/*
		 * oracle: la stratégie prédictive suivie par Bob
		 * cardsPerSuit: le nombre de cartes par couleur (rangs de 1 à cardsPerSuit)
		 * showRounds: true si on veut voir les déplacements de cartes ainsi que les prévisions de Bob
		 * deckTraversals: le nombre de parcours du paquet (e.g. 2)
		 */

		// Sanity checks
		if (oracle==null) throw new NullPointerException("The oracle should not be null");
		// With no cards per suit the deck would be empty and takeOnTop would throw.
		if (cardsPerSuit<1) throw new IllegalArgumentException("The number of cards by suit should be greater or equal to 1 ("+cardsPerSuit+" found)");

		String alice ="Alice";
		String bob ="Bob";
		String bobAccent="à Bob";

		System.out.println("Le jeu démarre");

		// Préparation commune à Alice et Bob
		Deck d = new Deck(cardsPerSuit); // Jeu complet (toutes les couleurs)
		Deck copy; // pour conserver l'état original du jeu
		try {
			// The oracle gets its own copy in the unshuffled order, so shuffling d afterwards does
			// not change what it was shown.
			copy = (Deck)d.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}

		// Alice présente le paquet à Bob
		System.out.println(alice+" a un paquet de cartes");
		try {
			// Any Throwable from the oracle, including Errors, is wrapped so the failure names the
			// method that failed.
			oracle.showDeck(copy);
		} catch(Throwable e) {
			throw new RuntimeException("The showDeck method failed",e);
		}
		System.out.println(alice+" a présenté le paquet de cartes "+bobAccent);

		// Préparation spécifique à Bob
		d.shuffle(); 
		System.out.println(alice+" a mélangé le paquet de cartes");
		int good = 0;
		// With 4 suits of 10 cards and 2 traversals, 40 * 2 = 80 predictions.
		int guesses = d.count()*deckTraversals;

		// Jeu et chronomètrage
		long t0 = System.nanoTime(); 
		Card prediction;
		try {
			prediction = oracle.guessFirst();
		} catch(Throwable e) {
			throw new RuntimeException("The guessFirst method failed",e);
		}
		// A null prediction would fail later at prediction.equals, so it is rejected here with a
		// clearer message.
		if (prediction==null) {
			throw new NullPointerException("The guessFirst method returned null");
		}
		// i is the number of the current prediction, from 1 to guesses.
		int i=1;
		while (true) {
			Card c = d.takeOnTop();              // Carte du jeu en cours d'Alice
			if (showRounds) {
				// For example, prediction 20 of 80 shows 25.
				long percent = 100*i / guesses; // Avancement de la partie en pourcentage
				// Pads to three characters so the columns line up: "  5", " 25", "100".
				String paddedPercent = (percent==100) ? "100" : (percent < 10) ? "  "+percent : " "+percent;
				System.out.println("["+paddedPercent+"%] "+bob+" prédit : "+prediction+", "+alice+" révèle:"+c); // Moment où Bob affiche ses prédictions
			}
			// The revealed card goes back underneath, so each later traversal sees the same
			// shuffled order.
			d.putBelow(c);                        // Carte remise sous le paquet
			// Comparaison (et incrémentation des bonnes réponses)
			if (prediction.equals(c)) good++;
			// The loop stops before asking again, so guessFirst runs once and guessNext runs
			// guesses - 1 times.
			if (i>=guesses) break;
			// Bob prédit la carte suivante à partir de la carte révélée
			try {
				prediction=oracle.guessNext(c);
			} catch(Throwable e) {
				throw new RuntimeException("Call "+i+" of the guess method failed",e);
			}
			if (prediction==null) {
				throw new NullPointerException("Call "+i+" of the guess method returned null");
			}
			i++;
		}

		// Evaluation de la stratégie de Bob
		double elapsed_sec = (System.nanoTime() - t0)/1e9;
		System.out.println("Bob a deviné "+good+" fois sur "+guesses);
		System.out.println("Le temps de jeu a été de " + elapsed_sec + " secondes");
	}

	/**
	 * L'exécution de la méthode <code>main</code> permet de lancer une partie pour laquelle 
	 * on fournit comme argument le nom de la classe implantant l'oracle, 
	 * le nombre de cartes de couleur du jeu (par défaut <code>10</code>)
	 * et le niveau d'affichage souhaité (<code>true</code> par défaut).
	 */
	public static void main(String args[]) 
			throws ClassNotFoundException, InstantiationException, 
			IllegalAccessException, CloneNotSupportedException 

	{
		if (args.length<1 || args.length>3) {
			System.err.println("Usage: Game OracleImplementation [cardsPerSuit [showRounds]]");
			System.exit(2);
		}

		// Premier argument: le nom de la classe implantant Oracle
		String oracleName = args[0];
		Class<?> oracleClass;
		oracleClass = Class.forName(oracleName); // On recupere une classe a partir de son nom
		// This needs a no-argument constructor the caller can access. A class that does not
		// implement Oracle fails on the cast.
		Oracle oracle = (Oracle)oracleClass.newInstance(); // On en cree une instance

		// Pas d'autre argument ? On appelle la méthode à un seul paramètre
		if (args.length==1) { play(oracle); System.exit(0); }
		
		// Second argument: le nombre de cartes par couleur (défaut: 10)
		String cardConf = args[1];
		int maxRank;
		try {
			// The number is parsed in decimal and unboxed into an int.
			maxRank = new Integer(cardConf);
		} catch (NumberFormatException e) {
			System.err.println("Game: un nombre entier est attendu a la place de "+cardConf);
			System.exit(2);
			// This return lets the compiler see that maxRank is always assigned below.
			return; 
		}

		// Pas d'autre argument ? On appelle la méthode à deux paramètres
		if (args.length==2) { play(oracle,maxRank); System.exit(0); }
		
		// Troisième argument: l'affichage doit-il etre active ?
		String showConf = args[2];
		boolean showRounds;

		// Case is ignored. Any other word is rejected.
		if (showConf.equalsIgnoreCase("true")) {
			showRounds= true;
		} else if (showConf.equalsIgnoreCase("false")) {
			showRounds=false;
		} else {
			System.err.println("Game: true ou false est attendu à la place de "+showConf);
			System.exit(2);
			// This return lets the compiler see that showRounds is always assigned below.
			return;
		}

		play(oracle,maxRank,showRounds);
		System.exit(0);
	}
}
