package app.titles;

import androidx.recyclerview.widget.DiffUtil;

import app.login.SpeedtestResult;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import cyridor.apps.dataclasses.videobuster.de.DataTitle;

/**
 * One diff callback for three item types picked by kind: 0 is DataAccount, 1 is DataTitle and any
 * other value is SpeedtestResult. Items of the wrong type throw ClassCastException.
 */
public final class AccountDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public AccountDiffCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Content check. Accounts and titles use equals, while speedtest results count as equal only
     * when ms, kBit and mBit all match.
     */
    @Override // F1.c_2
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((DataAccount) obj).equals((DataAccount) obj2);
            case 1:
                return ((DataTitle) obj).equals((DataTitle) obj2);
            default:
                SpeedtestResult speedtestResult = (SpeedtestResult) obj;
                SpeedtestResult speedtestResult2 = (SpeedtestResult) obj2;
                if (speedtestResult.ms == speedtestResult2.ms && speedtestResult.kBit == speedtestResult2.kBit && speedtestResult.mBit == speedtestResult2.mBit) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Identity check. Accounts and titles match on idnr alone, and speedtest results fall back to
     * full equals.
     */
    @Override // F1.c_2
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                DataAccount dataAccount = (DataAccount) obj;
                DataAccount dataAccount2 = (DataAccount) obj2;
                if (dataAccount.getIdnr() == dataAccount2.getIdnr()) {
                    return true;
                }
                return false;
            case 1:
                DataTitle dataTitle = (DataTitle) obj;
                DataTitle dataTitle2 = (DataTitle) obj2;
                if (dataTitle.getIdnr() == dataTitle2.getIdnr()) {
                    return true;
                }
                return false;
            default:
                return ((SpeedtestResult) obj).equals((SpeedtestResult) obj2);
        }
    }
}
