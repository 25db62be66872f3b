package ru.cyritec.statement.presentation.fragment.base;

import androidx.lifecycle.Observer;

import ru.cyritec.base_interfaces.statement.Statement;
import ru.cyritec.data_statement.entities.StatementSharingText;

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
        // Id 0 expects a StatementSharingText and any other id a Statement. The value is cast
        // unchecked, so a LiveData of another type fails at this line.
        switch (id) {
            case 0:
                BaseStatementSheetFragment.onSharingTextChanged(baseStatementSheetFragment, (StatementSharingText) obj);
                return;
            default:
                BaseStatementSheetFragment.onStatementChanged(baseStatementSheetFragment, (Statement) obj);
                return;
        }
    }
}
