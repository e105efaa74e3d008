/*
 * Holds one purchase's product, source, currency, price, the character's state before the purchase
 * and its balance after. The constructor sets every field, and reporters read the public fields
 * into event parameters.
 */
package com.dorrevan.wss.statistics;

public class PurchaseInfo {

    public double resultCharacterBalance; //balance after purchase
    public CharacterInfo initialCharacterInfo; //character state before purchase
    public String productName; //store product name
    public String location; //source of purchase
    public double price;
    public String currencyCode;

    public PurchaseInfo(String _productName, String _location, String _currencyCode, double _price, CharacterInfo _initialCharacterInfo, double _resultBalance){
        resultCharacterBalance = _resultBalance;
        initialCharacterInfo = _initialCharacterInfo;
        productName = _productName;
        location = _location;
        currencyCode = _currencyCode;
        price = _price;
    }
}
