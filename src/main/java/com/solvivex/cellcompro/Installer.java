/*
 * Lets the user choose a splash picture from the gallery and save a company name, both kept in the
 * default shared preferences. onCreate shows the picture whose path is stored under picturePath,
 * or the bundled splash image when none is stored. The pick button starts the gallery for a
 * result. onActivityResult turns the returned content URI into a file path, stores it and shows
 * the picture at once. The company name is saved separately under COMPANY when the save button is
 * pressed.
 */
package com.solvivex.cellcompro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Installer extends AppCompatActivity {

    /**
     * Request code passed to the gallery pick and matched in onActivityResult; results with any
     * other code are ignored.
     */
    private static final int SELECTED_PIC=1;

    EditText company;
    ImageView logo;
    Button logo_pic, save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.installer);
        logo = (ImageView) findViewById(R.id.iv_splash);
        logo_pic = (Button) findViewById(R.id.btn_logo);
        save = (Button) findViewById(R.id.save_company);
        company = (EditText) findViewById(R.id.et_company);

        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        String path = getPrefs.getString("picturePath", "");

        // The lookup's default is "", so an absent key takes the else branch; otherwise decodeFile
        // reads the image straight from the stored file path.
        if (!path.equals("")) {

            logo.setImageBitmap(BitmapFactory.decodeFile(path));
        }else {//if no picture selected
            logo.setImageResource(R.drawable.splash_img);
        }


        logo_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // let the user select a picture from the gallery
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, SELECTED_PIC);

            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String companyName = company.getText().toString();
                // apply stores the name asynchronously, and the toast confirms the save without
                // waiting for the disk write.
                savePrefs("COMPANY", companyName);
                Toast toast = Toast.makeText(getApplicationContext(), getText(R.string.log), Toast.LENGTH_LONG);

                LinearLayout lay = (LinearLayout) toast.getView();
                if (lay != null) {
                    TextView tv = (TextView) lay.getChildAt(0);
                    tv.setTextSize(16);
                }
                toast.setMargin(0, -1);
                toast.show(); // Display toast
            }});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case SELECTED_PIC:
                if(resultCode==RESULT_OK){

                    Uri selectedPic = data.getData();
                    // The MediaStore DATA column holds the file path of the picked image, which is
                    // what onCreate later decodes with decodeFile.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedPic,
                            filePathColumn, null, null, null);
                    // Only the first row is read, since the pick returns one image.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    String picturePath = cursor.getString(columnIndex);//selected picture path
                    // commit writes synchronously, so the path is stored before it is read back
                    // below.
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putString("picturePath", picturePath)
                            .commit();

                    cursor.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    BitmapDrawable imageDrawable = new BitmapDrawable(bitmap);
                    // The picked image is set as the view's background here and then as its image
                    // bitmap below.
                    logo.setBackground(imageDrawable);

                    SharedPreferences getPrefs = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    String path = getPrefs.getString("picturePath", "");

                    // The check uses the cursor's value while the bitmap is decoded from the path
                    // read back from preferences; after the commit above the two match.
                    if (!picturePath.equals("")) {


                        logo.setImageBitmap(BitmapFactory.decodeFile(path));

                    }}}}

    private void savePrefs(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
