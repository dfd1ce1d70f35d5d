/*
 * Runs the photo editing screen: a square PhotoEditorView with a gradient, shared or cropped image
 * as background, on which a PhotoEditor lays text, brush strokes, emoji, stickers and filters.
 * Taps in ToolsAdapter reach onToolSelected, which either switches PhotoEditor mode or opens a
 * fragment or text dialog. Those report back through the listener methods here, which forward the
 * choice to photoEditor and update the current-tool label. New images arrive through the launching
 * intent or the cropper's result (request 203), and all pass through setImageFromPath and
 * setImageFromUri. Saving writes a PNG to the public Pictures folder, shows it as the new
 * background and opens a result dialog; request 121 later uploads that file.
 */
package photo.on.quotes.quotesonphoto.imageeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;

import photo.on.quotes.quotesonphoto.imageeditor.base.BaseActivity;
import photo.on.quotes.quotesonphoto.imageeditor.filter.EditorListener;
import photo.on.quotes.quotesonphoto.imageeditor.filter.FilterAdapter;
import photo.on.quotes.quotesonphoto.imageeditor.tools.ToolType;
import photo.on.quotes.quotesonphoto.imageeditor.tools.ToolsAdapter;
import photo.on.quotes.quotesonphoto.util.ConnectionUtils;
import photo.on.quotes.quotesonphoto.util.DebugLog;
import photo.on.quotes.quotesonphoto.util.GeneralUtils;
import photo.on.quotes.quotesonphoto.util.PostUtils;
import photo.on.quotes.quotesonphoto.view.LoginDialog;

import status.jokes.shayari.on.photo.R;

public class EditorActivity extends BaseActivity implements View.OnClickListener,
        OnPhotoEditorListener, EmojiFragment.EmojiListener, EditorListener, BrushFragment.BrushListener, ToolsAdapter.OnToolClickListener, StickerFragment.StickerListener {

    private static final String TAG = EditorActivity.class.getSimpleName();
    private PhotoEditor photoEditor;
    private PhotoEditorView photoEditorView;
    private BrushFragment brushFragment;
    private EmojiFragment emojiFragment;
    private StickerFragment stickerFragment;
    private TextView currentToolText;
    private Typeface typeface;

    private RecyclerView toolsRecyclerView;
    private RecyclerView filterRecyclerView;

    /**
     * True while the filter list is slid in; onBackPressed reads it so that back closes the panel
     * before anything else.
     */
    private boolean isToolbarOpen;
    /**
     * Both adapters take this activity as listener, so tool and filter taps land in onToolSelected
     * and onFilterSelected.
     */
    private ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    private FilterAdapter filterAdapter = new FilterAdapter(this);
    /**
     * Reused by toggleToolsPanel, which clones the current layout into it again on each call.
     */
    private ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Set only after a successful save and null until then, which request 121 treats as an error.
     */
    private String savedImagePath;

    //region Overridden Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();

        setContentView(R.layout.imageeditor_activity_edit_image);

        // Must follow setContentView, because it looks up views, sets the first gradient
        // background and sizes the editor.
        initViews();

        typeface = Typeface.createFromAsset(getAssets(), "beyond_wonderland.ttf");

        // The three fragments are built once and reused on every tool tap. Their listeners point
        // back here so that selections reach photoEditor.
        brushFragment = new BrushFragment();
        emojiFragment = new EmojiFragment();
        stickerFragment = new StickerFragment();
        stickerFragment.setStickerListener(this);
        emojiFragment.setEmojiListener(this);
        brushFragment.setBrushListener(this);


        LinearLayoutManager llmTools = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecyclerView.setLayoutManager(llmTools);
        toolsRecyclerView.setAdapter(toolsAdapter);

        LinearLayoutManager llmFilters = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(llmFilters);
        filterRecyclerView.setAdapter(filterAdapter);

        // Lets added text be resized by pinching.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();

        // Routes text-edit taps and the view add, remove and change events to the callbacks below.
        photoEditor.setOnPhotoEditorListener(this);


        // Must stay last: loading an image calls photoEditor.clearAllViews(), so photoEditor has to exist
        // first.
        checkIncomingIntent();

    }

    private void initViews() {
        photoEditorView = (PhotoEditorView) findViewById(R.id.photoEditorView);
        currentToolText = (TextView) findViewById(R.id.txtCurrentTool);
        toolsRecyclerView = (RecyclerView) findViewById(R.id.rvConstraintTools);
        filterRecyclerView = (RecyclerView) findViewById(R.id.rvFilterView);
        // Kept for toggleToolsPanel, which rewrites this layout's constraints.
        rootView = (ConstraintLayout) findViewById(R.id.rootView);



        ImageView imgUndo;
        ImageView imgRedo;
        ImageView imgCamera;
        ImageView imgGallery;
        ImageView imgSave;
        ImageView imgClose;

        imgUndo = (ImageView) findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);

        imgRedo = (ImageView) findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        imgCamera = (ImageView) findViewById(R.id.imgCamera);
        imgCamera.setOnClickListener(this);

        imgGallery = (ImageView) findViewById(R.id.imgGallery);
        imgGallery.setOnClickListener(this);

        imgSave = (ImageView) findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);

        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);


        // The three gradient swatches are handled in onClick together with the toolbar icons.
        findViewById(R.id.vEditorGradient1).setOnClickListener(this);
        findViewById(R.id.vEditorGradient2).setOnClickListener(this);
        findViewById(R.id.vEditorGradient3).setOnClickListener(this);

        // Starts with gradient set 1, the same bitmap the first swatch gives.
        photoEditorView.getSource().setImageBitmap(createGradientBitmap(ContextCompat.getColor(this, R.color.home_gradient_start1), ContextCompat.getColor(this, R.color.home_gradient_end1)));

        adjustViewSize();
    }

    /**
     * Makes the editor a square as wide as the screen. Dividing by density and multiplying back
     * returns the pixel width, and +0.5 rounds it: 1080 px at density 2.75 gives about 392.7 dp,
     * then 1080.0, then 1080.5, and the cast gives 1080. It only sets layout params, and it runs
     * again after each new image.
     */
    private void adjustViewSize() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int size = (int) (dpWidth * displayMetrics.density + 0.5f);
        photoEditorView.getLayoutParams().height = size;
        photoEditorView.getLayoutParams().width = size;
    }

    /**
     * Called by PhotoEditor when an existing text overlay is tapped. The dialog opens with that
     * text and colour, and on done the same rootView is edited in place instead of new text being
     * added.
     */
    @Override
    public void onEditTextChangeListener(final View rootView, String text, final int colorCode) {
        TextEditorDialog textEditorDialog = TextEditorDialog.newInstance(this, text, colorCode);
        textEditorDialog.setOnDoneListener(new TextEditorDialog.OnTextDoneListener() {
            @Override
            public void onDone(String inputText, int newColorCode) {
                photoEditor.editText(rootView, inputText, newColorCode);
                currentToolText.setText(R.string.label_text);
            }
        });
    }

    /**
     * These add, remove and change callbacks only log; none of them changes state.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType +
                "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    private ConstraintLayout rootView;

    @Override
    public void onClick(View v) {
        // Camera and gallery both open the same cropper screen, whose result comes back as request
        // 203.
        switch (v.getId()) {
            case R.id.imgUndo:
                photoEditor.undo();
                break;
            case R.id.imgRedo:
                photoEditor.redo();
                break;
            case R.id.imgCamera:
                openCropper();
                break;
            case R.id.imgGallery:
                openCropper();
                break;
            case R.id.imgSave:
                saveImage();
                break;
            case R.id.imgClose:
                onBackPressed();
                break;
            // The swatches replace only the background bitmap; unlike setImageFromUri, they do not
            // clear added overlays.
            case R.id.vEditorGradient1:
                photoEditorView.getSource().setImageBitmap(createGradientBitmap(ContextCompat.getColor(this, R.color.home_gradient_start1), ContextCompat.getColor(this, R.color.home_gradient_end1)));
                break;
            case R.id.vEditorGradient2:
                photoEditorView.getSource().setImageBitmap(createGradientBitmap(ContextCompat.getColor(this, R.color.home_gradient_start2), ContextCompat.getColor(this, R.color.home_gradient_end2)));
                break;
            case R.id.vEditorGradient3:
                photoEditorView.getSource().setImageBitmap(createGradientBitmap(ContextCompat.getColor(this, R.color.home_gradient_start3), ContextCompat.getColor(this, R.color.home_gradient_end3)));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.log(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);

        switch (requestCode) {
            // Uploads the last saved file only when the returning screen reports RESULT_OK. An
            // empty path shows a toast whatever the result code.
            case 121:
                if (ConnectionUtils.isNullOrEmpty(savedImagePath)) {
                    GeneralUtils.showToast("Some Error occurred, Please Try Again.");
                } else {
                    if (resultCode == RESULT_OK) {
                        PostUtils.uploadPostImage(this, savedImagePath);
                    }
                }
                break;
            // image cropper result; 204 is the cropper's error result code
            case 203:
                // Read before resultCode is checked, because both the success branch and the 204
                // branch need it.
                com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri imageUri = result.getUri();
                    DebugLog.log(TAG, "imageUri => " + imageUri);
                    // getPath keeps only the path part, which starts with /, so setImageFromPath
                    // rebuilds it as a file Uri.
                    String imagePath = imageUri.getPath();
                    DebugLog.log(TAG, "imagePath => " + imagePath);
                    if (imagePath != null) {
                        setImageFromPath(imagePath);
                    }
                } else if (resultCode == 204) {
                    // Only 204 logs the error; any other non-OK code, such as a cancel, leaves the
                    // image unchanged.
                    Exception error = result.getError();
                    DebugLog.log(TAG, "Error => " + error.getLocalizedMessage());
                }
                break;
        }
    }

    /**
     * Returns a 300x300 vertical gradient from startColor to endColor. The gradient runs from y 0 to y 400, so
     * the bitmap shows only its first 300/400 = 75%, and the bottom row is startColor plus 0.75 of the way
     * to endColor.
     */
    private Bitmap createGradientBitmap(int startColor, int endColor) {
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 400,
                startColor, endColor, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        // Dithering smooths banding between the gradient's colour steps.
        paint.setDither(true);
        paint.setShader(linearGradient);

        // ARGB_8888 keeps full 8-bit channels, so the gradient and alpha are stored without
        // reduction.
        Bitmap bitmapLinearGradient = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapLinearGradient);
        canvas.drawRect(new RectF(0, 0, 300, 300), paint);

        return bitmapLinearGradient;
    }

    @SuppressLint("MissingPermission")
    private void saveImage() {
        // Without this permission the tap does nothing: no progress is shown and no message
        // appears.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgress("Saving...");
            // The target folder is Pictures/<app name> on shared storage, and mkdirs creates any
            // missing parents.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + File.separator + getString(R.string.app_name));

            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                // Names are IMG_ plus the current time in milliseconds plus .png.
                String filename = "IMG_" + System.currentTimeMillis() + ".png";
                File pathFile = new File(file.getPath() + File.separator + filename);

                // Creating the empty file first means a folder that can't be written fails here
                // with the IOException handled below.
                pathFile.createNewFile();

                // Clearing views flattens the session, because overlays are removed once they are
                // written into the file. Transparency keeps alpha in the PNG.
                SaveSettings options = new SaveSettings.Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();

                photoEditor.saveAsFile(pathFile.getAbsolutePath(), options, new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(final String imagePath) {
                        hideProgress();
                        showMessage("Image Saved Successfully");
                        DebugLog.log(TAG, "Image Saved Successfully => " + imagePath);
                        // The saved PNG becomes the new background, so the removed overlays stay
                        // visible as part of the image.
                        photoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
                        // Must be set before showResultDialog, which passes this path on.
                        savedImagePath = imagePath;

                        showResultDialog();
                    }

                    @Override
                    public void onFailure(final Exception exception) {
                        hideProgress();
                        showMessage("Failed to save Image");
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                hideProgress();
                showMessage(e.getMessage());
            }
        }
    }

    private void showResultDialog() {
        // Reached only from a successful save, so savedImagePath is non-null here.
        new LoginDialog(this,
                2,
                0,
                savedImagePath)
                .show();
    }
    //endregion

    //region BrushFragment Methods
    @Override
    public void onBrushOpacityChanged(int opacity) {
        // Each brush callback forwards one setting and keeps the label on Brush. Drawing mode was
        // already switched on in onToolSelected.
        photoEditor.setOpacity(opacity);
        currentToolText.setText(R.string.label_brush);
    }

    @Override
    public void onBrushColorChanged(int color) {
        photoEditor.setBrushColor(color);
        currentToolText.setText(R.string.label_brush);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
        currentToolText.setText(R.string.label_brush);
    }
    //endregion

    //region EmojiFragment Methods
    @Override
    public void onEmojiSelected(String emoji) {
        // Each selection adds a new emoji overlay.
        photoEditor.addEmoji(emoji);
        currentToolText.setText(R.string.label_emoji);
    }
    //endregion

    //region StickerFragment Methods
    @Override
    public void onStickerSelected(Bitmap sticker) {
        // Each selected bitmap becomes a new image overlay.
        photoEditor.addImage(sticker);
        currentToolText.setText(R.string.label_sticker);
    }
    //endregion


    //region EditorListener Methods
    @Override
    public void onSaveRequested(boolean isSaveRequested, String message) {
        // The message is not used, and false does nothing.
        if (isSaveRequested)
            saveImage();
    }
    //endregion

    private void showExitDialog() {
        // Save runs the normal save and keeps the screen open. Discard calls finish directly,
        // skipping the back logic, and Cancel only closes the dialog.
        androidx.appcompat.app.AlertDialog.Builder on = new androidx.appcompat.app.AlertDialog.Builder(this);
        on.setMessage("Are you want to exit without saving image ?");
        on.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage();
            }
        });
        on.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        on.setNeutralButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        on.create().show();
    }

    //region FilterAdapter Methods
    @Override
    public void onFilterSelected(PhotoFilter filter) {
        // The filter applies to the whole photo, and the panel stays open until back is pressed.
        photoEditor.setFilterEffect(filter);
    }
    //endregion


    //region ToolsAdapter Methods
    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                // Drawing mode is switched on before the brush settings fragment opens.
                photoEditor.setBrushDrawingMode(true);
                currentToolText.setText(R.string.label_brush);
                brushFragment.show(getSupportFragmentManager(), brushFragment.getFragmentTag());
                break;
            case TEXT:
                // Unlike the other tools, the label changes only once text is done, in addText,
                // which adds a new overlay rather than editing one.
                TextEditorDialog textEditorDialog = TextEditorDialog.newInstance(this);
                textEditorDialog.setOnDoneListener((text, color) -> addText(text, color));
                break;
            case ERASER:
                // Switches the brush to erasing; no fragment opens.
                photoEditor.brushEraser();
                currentToolText.setText(R.string.label_eraser);
                break;
            case FILTER:
                currentToolText.setText(R.string.label_filter);
                toggleToolsPanel(true);
                break;
            case EMOJI:
                emojiFragment.show(getSupportFragmentManager(), emojiFragment.getFragmentTag());
                break;
            case STICKER:
                stickerFragment.show(getSupportFragmentManager(), stickerFragment.getFragmentTag());
                break;
        }
    }

    private void addText(String text, int colorCode) {
        photoEditor.addText(text, colorCode);
        currentToolText.setText(R.string.label_text);
    }

    /**
     * Slides the filter list in or out by moving its horizontal constraints. When open, its start
     * goes to the parent's start and its end to the parent's end, so it spans the width. When
     * closed, its start is pinned to the parent's end and its end is cleared, so it sits just past
     * the right edge. beginDelayedTransition must run before applyTo so that the 350 ms move is
     * animated with a slight overshoot.
     */
    void toggleToolsPanel(boolean isFilterOpen) {
        // Stored first so that onBackPressed sees the new state.
        isToolbarOpen = isFilterOpen;
        // Cloned from the live layout each time, so every other constraint stays as it currently
        // is.
        constraintSet.clone(rootView);

        // sides: 6 = start, 7 = end; 0 = parent
        if (isFilterOpen) {
            constraintSet.clear(filterRecyclerView.getId(), 6);
            constraintSet.connect(filterRecyclerView.getId(), 6, 0, 6);
            constraintSet.connect(filterRecyclerView.getId(), 7, 0, 7);
        } else {
            constraintSet.connect(filterRecyclerView.getId(), 6, 0, 7);
            constraintSet.clear(filterRecyclerView.getId(), 7);
        }

        androidx.transition.ChangeBounds transition = new androidx.transition.ChangeBounds();
        transition.setDuration(350L);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        androidx.transition.TransitionManager.beginDelayedTransition(rootView, transition);
        constraintSet.applyTo(rootView);
    }
    //endregion

    //region General Methods
    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel. Only a second back can leave the screen,
        // directly when isCacheEmpty() is true, otherwise through the exit dialog.
        if (isToolbarOpen) {
            toggleToolsPanel(false);
            // The label goes back to the app name once the panel closes.
            currentToolText.setText(R.string.app_name);
        } else {
            if (photoEditor.isCacheEmpty()) {
                super.onBackPressed();
            } else {
                showExitDialog();
            }
        }
    }

    private void checkIncomingIntent() {
        DebugLog.log(TAG, "checkIfIntentHaveSomething");
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A send intent with a non-image type loads nothing and also ignores any imageUrl extra.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSharedImage(intent); // Handle single image being sent
            }
        } else if (intent.hasExtra("imageUrl")) {
            // Direct launches, such as from the crop screen, pass a file path or a Uri string.
            setImageFromPath(getIntent().getStringExtra("imageUrl"));
        }
    }

    void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            // Shared images go through the square cropper first, and the cropped result returns as
            // request 203. A share without EXTRA_STREAM is ignored.
            com.theartofdev.edmodo.cropper.CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .start(this);
        }
    }

    private void openCropper() {
        // No source Uri is given, so the cropper screen has the user pick the image; the square
        // ratio matches the shared-image path.
        com.theartofdev.edmodo.cropper.CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * A failed read leaves the previous bitmap in place and says so. photoEditor.clearAllViews() has already
     * run and the view is resized either way.
     */
    private void setImageFromUri(Uri imageUri) {
        try {
            photoEditor.clearAllViews();
            // Reads the whole image through the content resolver.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            photoEditorView.getSource().setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            GeneralUtils.showToast("Not able get Image");
        }

        adjustViewSize();
    }

    /**
     * imageUrl must not be null. Values starting with / are raw file paths and get a file Uri.
     * Anything else must already be a Uri string.
     */
    private void setImageFromPath(String imageUrl) {
        DebugLog.log(TAG, "setImageAsBackground imageUrl : " + imageUrl);

        if (imageUrl.startsWith("/")) {
            setImageFromUri(Uri.fromFile(new File(imageUrl)));
        } else {
            setImageFromUri(Uri.parse(imageUrl));
        }
    }

    //endregion
}
