/*
 * Declares the game events sent to analytics; six of the nine calls take the CharacterInfo of the
 * character concerned, and the tutorial flag goes with a new game and each tutorial stage.
 */
package com.dorrevan.wss.statistics;

/**
 * Game analytics: characters, their jobs, ages and items, and the tutorial.
 */
public interface GameReporter
{
    void reportNewGame(CharacterInfo info, String type, boolean tutorial);
    void reportNewJob(CharacterInfo info);
    void reportCharacterMaxAge(int age);
    void reportCharacterBestJob(String job);
    void reportCharacterBirthDay(CharacterInfo info);
    void reportDailyBonus(int day);
    void reportGameOver(CharacterInfo info, String type);
    void reportItemBought(CharacterInfo info, String itemId, String category);
    void reportTutorialStage(CharacterInfo info, int id, String name, boolean tutorial);
}
