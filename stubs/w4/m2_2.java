package w4;

/** Stand-in for the mobile-ads SDK's init completion callback (SplashActivity hands it to n2_2.c). */
public final class m2_2 {
    public final n2_2 manager;

    public m2_2(n2_2 manager) {
        this.manager = manager;
    }

    public void a() {
        manager.complete();
    }
}
