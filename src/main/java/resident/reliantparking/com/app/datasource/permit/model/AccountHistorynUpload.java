/*
 * Pairs an account history entry and a resident registration upload with a date string so that a
 * mixed list can be sorted. compareTo passes the other object's date first, which reverses the
 * usual order, and the comparison ignores case.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import java.io.Serializable;
import java.util.Objects;

public class AccountHistorynUpload implements Serializable, Comparable<AccountHistorynUpload> {
    AccountHistory accountHistory;
    ResidentRegistrationUpload residentRegistrationUpload;
    String date;

    public AccountHistory getAccountHistory() {
        return accountHistory;
    }

    public void setAccountHistory(AccountHistory accountHistory) {
        this.accountHistory = accountHistory;
    }

    public ResidentRegistrationUpload getResidentRegistrationUpload() {
        return residentRegistrationUpload;
    }

    public void setResidentRegistrationUpload(ResidentRegistrationUpload residentRegistrationUpload) {
        this.residentRegistrationUpload = residentRegistrationUpload;
    }


    @Override
    public int compareTo(AccountHistorynUpload otherTest) {
        Objects.requireNonNull(otherTest);
        // Because the arguments are swapped, a date of "b" sorts before "a", giving descending
        // order. An object with a null date sorts after one that has a date.
        final int NAME_COMPARE = nullSafeStringComparator(otherTest.date, date);
        if (NAME_COMPARE != 0) {
            return NAME_COMPARE;
        }


        final int DATE_COMPARE = nullSafeStringComparator(otherTest.date, date);
        if (DATE_COMPARE != 0) {
            return DATE_COMPARE;
        }

        return 0;
    }

    private static int nullSafeStringComparator(final String one, final String two) {
        // The XOR is true when exactly one side is null; the null side counts as smaller.
        if (one == null ^ two == null) {
            return (one == null) ? -1 : 1;
        }

        if (one == null && two == null) {
            return 0;
        }

        // Both are non-null here, so this call cannot throw a NullPointerException.
        return one.compareToIgnoreCase(two);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
