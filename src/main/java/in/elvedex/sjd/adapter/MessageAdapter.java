/*
 * Lists MessageObject items, one row per message showing its date and subject. The list passed to
 * the constructor goes to the superclass and is also kept as msgObj, so the row count and the
 * items read in getView come from the same list. Tapping a row inflates a fresh message layout,
 * fills it with the date and full description, and shows it in a dialog that can only be closed
 * with its Close button. The news_item resource given to the superclass only matters for the
 * default row view, which getView replaces with msg_item rows.
 */
package in.elvedex.sjd.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import in.elvedex.sjd.R;
import in.elvedex.sjd.data.MessageObject;

import java.util.ArrayList;

public class MessageAdapter extends ArrayAdapter<MessageObject> {

    private Context mContext;
    private String page = "";
    /**
     * Built once per process on the first construction and shared by all instances.
     */
    private static Transformation transformation = null;
    ArrayList<MessageObject> msgObj;

    public MessageAdapter(Context context,String page,ArrayList<MessageObject> objects){
        super(context, R.layout.news_item, objects);
        this.mContext = context;
        this.page = page;
        this.msgObj = objects;

        if(transformation == null) {
            transformation = new RoundedTransformationBuilder()
                    .cornerRadiusDp(200).oval(false).build();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.msg_item, null);
        }

        // User elements
        TextView dtdView = (TextView) convertView.findViewById(R.id.dtd);
        TextView subjectView = (TextView) convertView.findViewById(R.id.msg);

        // User values set
        final MessageObject mo = msgObj.get(position);
        dtdView.setText(mo.getMdate());
        subjectView.setText(mo.getSubject());

        // User data click: show the full message in a dialog

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Each tap inflates its own layout, so two dialogs never share views.
                View alertLayout = inflater.inflate(R.layout.message, null);

                final TextView dtdTxt;
                final TextView msgTxt;
                dtdTxt = (TextView) alertLayout.findViewById(R.id.dtdTxt);
                msgTxt = (TextView) alertLayout.findViewById(R.id.msgTxt);

                dtdTxt.setText(mo.getMdate());
                msgTxt.setText(mo.getDescription());

                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setTitle("Message :");
                alert.setView(alertLayout);
                // Not cancelable: the back key and taps outside the dialog do not close it.
                alert.setCancelable(false);
                // The empty handler is enough, because an AlertDialog closes itself after any of
                // its buttons is pressed.
                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog dialog = alert.create();
                dialog.show();

            }
        });

        return convertView;
    }
}
