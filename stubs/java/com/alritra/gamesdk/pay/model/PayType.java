// Stand-in for the game SDK's store payment type, read from charge's store_payment.
package com.alritra.gamesdk.pay.model;

public class PayType {
    public String payType;
}
