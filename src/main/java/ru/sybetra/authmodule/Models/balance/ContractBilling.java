/*
 * One row of getContractBillings, filled by Gson by field name; its id is what getContractBalance
 * and setCurrentBillingContract take to pick a contract.
 */
package ru.sybetra.authmodule.Models.balance;

/**
 * A billing contract of the account, as the contract list shows it; type is the kind of
 * service it is for.
 */
public class ContractBilling {
    private int id;
    private String title;
    private String type;
    private String address;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }
}
