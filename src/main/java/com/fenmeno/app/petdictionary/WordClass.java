/*
 * Holds one word string and its meaning. Both are set once in the constructor and afterwards only
 * read through the getters.
 */
package com.fenmeno.app.petdictionary;

/**
 * A dictionary entry: the word, with its part of speech, and its meaning.
 */
public class WordClass {

	private String word;
	private String meaning;

	public WordClass(String word, String meaning) {
		this.word = word;
		this.meaning = meaning;
	}

	public String getWord() {
		return word;
	}

	public String getMeaning() {
		return meaning;
	}
}
