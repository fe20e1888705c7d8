/*
 * One priced service inside the services list of ContractSimple, filled by Gson from the balance
 * answer.
 */
package ru.sybetra.authmodule.Models.balance;

/**
 * A service billed on a contract and its monthly price.
 */
public class ServiceBilling {
    private String title;
    private float price;

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }
}
