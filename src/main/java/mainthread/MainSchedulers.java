package mainthread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainSchedulers {
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
