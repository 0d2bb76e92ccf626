package com.jalnevel.controls;

/**
 * Implemented by the screens whose list adapters offer a delete button on each row; the adapter
 * passes the row's position.
 */
public interface DeleteClickListener {

    void onDeleteClicked(int position);
}
