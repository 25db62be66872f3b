package ru.cyritec.statement.presentation.fragment.base;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.statement.Statement;

public final class BaseStatementObserver implements Observer {
    public final int id;
    public final BaseStatementSheetFragment fragment;

    public BaseStatementObserver(BaseStatementSheetFragment baseStatementSheetFragment, int id) {
        this.id = id;
        this.fragment = baseStatementSheetFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        BaseStatementSheetFragment baseStatementSheetFragment = this.fragment;
        // Id 0 takes the sharing text, which only starts the sharing; any other id a Statement. The
        // value is cast unchecked, so a LiveData of another type fails at this line.
        switch (id) {
            case 0:
                baseStatementSheetFragment.processSharing();
                return;
            default:
                baseStatementSheetFragment.getObsStatement().onChanged((Statement) obj);
                return;
        }
    }
}
