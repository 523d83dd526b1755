package ixdanor.JumpingMarbleSolitaire;

// Internal live time: create -> ...use -> destroy
// Ad managers should follow android activity live time

public interface IAndroidGenericAd {
    // Visibility
    void SetVisible(boolean visible);
    boolean IsVisible();
    boolean IsLoaded();

    void Load();

    // Geometry
    void SetAlignament(int a);

    // Live time
    void OnPause();
    void OnResume();
    void OnStart();
    void OnStop();
    void OnDestroy();
}
