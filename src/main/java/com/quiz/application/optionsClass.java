package com.quiz.application;

/**
 * The four options and the answer of one question, in the order they are read from its row.
 */
public class optionsClass {
	private String option_1, option_2, option_3, option_4, answer;

	public optionsClass(String option_1, String option_2, String option_3, String option_4, String answer) {
		this.option_1 = option_1;
		this.option_2 = option_2;
		this.option_3 = option_3;
		this.option_4 = option_4;
		this.answer = answer;
	}

	public String getOption_1() {
		return option_1;
	}

	public String getOption_2() {
		return option_2;
	}

	public String getOption_3() {
		return option_3;
	}

	public String getOption_4() {
		return option_4;
	}

	public String getAnswer() {
		return answer;
	}
}
