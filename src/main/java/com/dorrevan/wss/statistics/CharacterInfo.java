package com.dorrevan.wss.statistics;

/**
 * Holds the state of one character. Fields are public and set only by the constructor.
 */
public class CharacterInfo {

    public int number; //index of the character, 0 for the first
    public double balance;
    public int age;
    public String job;

    public CharacterInfo(int _number, double _balance, int _age, String _job){
        number = _number;
        balance = _balance;
        age = _age;
        job = _job;
    }
}
