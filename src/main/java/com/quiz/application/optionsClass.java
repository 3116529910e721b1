package com.quiz.application;

/**
 * The four options and the answer of one question, in the order they are read from its row.
 */
public class optionsClass {
	private String ques_1, ques_2, ques_3, ques_4, answer;

	public optionsClass(String ques_1, String ques_2, String ques_3, String ques_4, String answer) {
		this.ques_1 = ques_1;
		this.ques_2 = ques_2;
		this.ques_3 = ques_3;
		this.ques_4 = ques_4;
		this.answer = answer;
	}

	public String getQues_1() {
		return ques_1;
	}

	public String getQues_2() {
		return ques_2;
	}

	public String getQues_3() {
		return ques_3;
	}

	public String getQues_4() {
		return ques_4;
	}

	public String getAnswer() {
		return answer;
	}
}
