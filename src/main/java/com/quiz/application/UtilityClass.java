/*
 * Holds static state shared across screens, including the eleven-slot scoreArray and playerArray
 * that Score reads in matching index order, and a lazily created single instance that hands out
 * the banner ad unit id.
 */
package com.quiz.application;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UtilityClass 
{
	public static int points;
	public static List<Integer> rolls;
	
	public static String question;
	public static ArrayList<optionsClass> optionsArray = new ArrayList<optionsClass>();
	public static int total_record = 0;
	public static int question_id;
	public static List<Integer>randomNumber;
	
	public static ArrayList<Integer> highScores = new ArrayList<Integer>();
	
	/**
	 * Index i here pairs with index i of playerArray; Score stops at the first zero.
	 */
	public static int [] scoreArray = new int[11];
	public static String [] playerArray = {"","","","","","","","","","",""};
	public static Hashtable<Integer,String> scoreTable = new Hashtable<Integer,String>();
	protected static String defaultName = "Player";
	
	public static UtilityClass instance;
	private UtilityClass()
	{
	}
	
	public static UtilityClass getInstance()
	{
		if(instance == null)
		{
			instance = new UtilityClass();
		}
		return instance;
	}
	
	private final String adUnitId = "YOUR_BANNER_AD_UNIT_ID";
	
	public String getAdUnitId()
	{
		return adUnitId;
	}
}
