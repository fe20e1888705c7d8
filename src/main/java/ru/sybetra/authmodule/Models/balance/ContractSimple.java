/*
 * Gson fills it from the getContractBalance answer. SerializedName maps the snake_case keys
 * billing_id, short_string and saldo_output, and the other fields match by their own names. The id
 * and billingID together are what getPaymentUrl sends as contract and billing_id.
 */
package ru.sybetra.authmodule.Models.balance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A billing contract with its address, services and balance.
 */
public class ContractSimple {
    private int id;
    @SerializedName("billing_id")
    private String billingID;
    private String title;
    private Address address;
    /**
     * Each entry carries a title and a price; the list is null when the answer has no services
     * field.
     */
    private List<ServiceBilling> services;
    /**
     * Null when the answer carries no balance object, so check it before reading the amounts.
     */
    private Balance balance;

    public int getId() {
        return id;
    }

    public String getBillingID() {
        return billingID;
    }

    public String getTitle() {
        return title;
    }

    public Address getAddress() {
        return address;
    }

    public List<ServiceBilling> getServices() {
        return services;
    }

    public Balance getBalance() {
        return balance;
    }

    public static class Address {
        @SerializedName("short_string")
        private String shortString;

        public String getShortString() {
            return shortString;
        }
    }

    /** saldoOutput is the money on the contract, recommended the payment the server advises. */
    public static class Balance {
        @SerializedName("saldo_output")
        private float saldoOutput;
        private float recommended;

        public float getSaldoOutput() {
            return saldoOutput;
        }

        public float getRecommended() {
            return recommended;
        }
    }
}
