/*
 * Keeps a local copy of a device's parameters and talks to the device through a MagnaService. One
 * map holds the last known value for each name in Param, seeded with 0, and a second map holds
 * changes staged by setParam. Connecting starts a broadcast subscription and sends subscribe
 * requests for the "/rd" and "/ee" topics. After that, broadcasts and updateParams responses
 * overwrite known values, and programParams publishes the staged changes in one request. Names
 * outside Param are ignored both when data comes in and when changes are staged, so the set of
 * keys fixed at construction never grows; readConfig and writeConfig bypass the maps and pass
 * config commands straight to the service.
 */
package com.component.svara.acdeviceconnection.device;

import android.content.Context;

import com.component.svara.acdeviceconnection.request.MagnaRequestConfigGet;
import com.component.svara.acdeviceconnection.request.MagnaRequestConfigSet;
import com.component.svara.acdeviceconnection.request.MagnaRequestGet;
import com.component.svara.acdeviceconnection.request.MagnaRequestPublish;
import com.component.svara.acdeviceconnection.request.MagnaRequestSubscribe;
import com.component.svara.acdeviceconnection.request.MagnaResponseConfigGet;
import com.component.svara.acdeviceconnection.request.MagnaResponseConfigSet;
import com.component.svara.acdeviceconnection.request.MagnaResponseGet;
import com.component.svara.acdeviceconnection.request.MagnaResponsePublish;
import com.component.svara.acdeviceconnection.request.MagnaResponseSubscribe;
import com.component.svara.acdeviceconnection.service.MagnaService;
import com.component.svara.acdeviceconnection.subscription.MagnaBroadcastPub;
import com.component.svara.acdeviceconnection.subscription.MagnaSubscriptionPub;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class is a magna device and extends {@link BaseDevice}. It provides {@link MagnaService}
 * to be able to receive broadcast messages and update parameters of itself.
 */
public class MagnaDevice extends BaseDevice {

    private static final String TAG = "MagnaDevice";
    /**
     * MDSDPDeviceScanner stamps this value as the device type on every DeviceInfo it builds from a
     * broadcast, so scan results are tagged as this kind of device.
     */
    public static final String TYPE = "va:ka:";

    /**
     * Last known value for each parameter, keyed by the Param names. Its key set is fixed in the
     * constructor and only values change afterwards. Being a ConcurrentHashMap, it holds no null
     * values.
     */
    private Map<String, Object> mParams;
    /**
     * Changes staged by setParam and not yet sent. They are cleared after a successful publish
     * response or by discardParams, and they are never copied into mParams.
     */
    private Map<String, Object> mUpdatedParams;

    /**
     * Creates MagnaDevice instance.
     *
     * @param context used for initializing {@link MagnaService}
     * @param deviceId id of the magna device
     * @param host address of the magna device
     * @param port used for connecting to the magna device
     */
    public MagnaDevice(Context context, String deviceId, String host, int port, String userName, String password) {

        // The service is built per device with the given host, port and credentials and passed up
        // to the base class; every request below goes through the inherited mService.
        super(deviceId, new MagnaService(context, host, port, userName, password));

        // Concurrent maps let the broadcast and response callbacks write values while callers read
        // them, without extra locking.
        mParams = new ConcurrentHashMap<>();
        mUpdatedParams = new ConcurrentHashMap<>();

        // Initiate parameter list
        for (Param param : Param.values()) {
            // Seeding every Param name is what makes the containsKey checks elsewhere work. For
            // example, getParam("ee_afmax") returns Integer 0 until a broadcast or updateParams
            // response supplies a real value.
            mParams.put(param.getName(), 0);
        }
    }

    @Override
    public Observable<Void> connect() {

        // The subscriptions start only after the connection emits, and only if the caller
        // subscribes to the returned Observable. Each emission would set up another broadcast
        // subscription and send the subscribe requests again.
        return mService.connect().doOnNext(new Action1<Void>() {
            @Override
            public void call(Void result) {

                subscribeToBroadcasts();
                initialSubscribeRequest();
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {

        // Always fails, so callers cannot observe the connection state through this device.
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> disconnect() {

        // The empty action leaves the disconnect result unchanged and passes it straight through
        // to the caller.
        return mService.disconnect().doOnNext(new Action1<Void>() {
            @Override
            public void call(Void result) {
            }
        });
    }

    /**
     * Subscribes to broadcast packets and stores the received parameter values.
     * Call this when connected to the service.
     */
    private void subscribeToBroadcasts() {

        MagnaSubscriptionPub subscription = new MagnaSubscriptionPub();
        // Each broadcast carries its parameter values in the map d, which is merged into mParams
        // as it arrives.
        mService.subscription(subscription).subscribe(new Action1<MagnaBroadcastPub>() {
            @Override
            public void call(MagnaBroadcastPub magnaBroadcastPub) {

                // Update known parameters with the broadcast values.
                for (Map.Entry<String, Object> entry : magnaBroadcastPub.d.entrySet()) {
                    // Keys not seeded from Param are skipped. A broadcast containing "foo"
                    // therefore leaves mParams unchanged.
                    if (mParams.containsKey(entry.getKey())) {
                        mParams.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }, new Action1<Throwable>() {
            // Errors are swallowed here. If the subscription fails, the stored values simply stop
            // updating and no caller is told.
            @Override
            public void call(Throwable throwable) {
            }
        }, new Action0() {
            @Override
            public void call() {
            }
        });
    }

    /**
     * This method passes the initial subscribe requests for "/rd" and "/ee" to MagnaService.
     */
    private void initialSubscribeRequest() {

        // Topics are built from the device id. For example, an id of "abc" subscribes to "abc/rd".
        MagnaRequestSubscribe request = new MagnaRequestSubscribe(mDeviceId + "/rd");
        mService.request(request).subscribe(new Action1<MagnaResponseSubscribe>() {
            @Override
            public void call(MagnaResponseSubscribe magnaResponseSubscribe) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }, new Action0() {
            @Override
            public void call() {
            }
        });

        // Both subscribe requests are sent without waiting for each other, and their responses and
        // errors are ignored.
        request = new MagnaRequestSubscribe(mDeviceId + "/ee");
        mService.request(request).subscribe(new Action1<MagnaResponseSubscribe>() {
            @Override
            public void call(MagnaResponseSubscribe magnaResponseSubscribe) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        }, new Action0() {
            @Override
            public void call() {
            }
        });

    }

    @Override
    public Object getParam(String param) {

        // An unknown name yields the empty string rather than null, so a caller cannot tell an
        // unknown name from a stored value of "".
        Object result = "";
        if (mParams.containsKey(param) && mParams.get(param) != null) {
            result = mParams.get(param);
        }

        return result;
    }

    @Override
    public <T> T getParam(String param, Class<T> clazz) {

        T result = null;
        if (mParams.containsKey(param) && mParams.get(param) != null) {
            // Throws ClassCastException if the stored type differs from clazz. For example, the
            // seeded Integer 0 cast to String.class throws.
            result = clazz.cast(mParams.get(param));
        }

        return result;
    }

    @Override
    public void setParam(String param, Object value) {

        // Put to parameter list that want to be updated
        if (mParams.containsKey(param)) {
            // Unknown names are dropped without notice. Setting the same name twice keeps only the
            // latest value.
            mUpdatedParams.put(param, value);
        }
    }

    @Override
    public Observable<Void> updateParam(String param) {

        // The param argument is ignored, so every call refreshes the whole "/ee" set.
        return updateParams();
    }

    @Override
    public Observable<Void> updateParams() {

        // The whole "/ee" set is fetched and the values in the response map r overwrite the known
        // keys, the same way broadcasts do.
        MagnaRequestGet magnaRequestGet = new MagnaRequestGet(mDeviceId + "/ee");
        return mService.request(magnaRequestGet).doOnNext(new Action1<MagnaResponseGet>() {
            @Override
            public void call(MagnaResponseGet magnaResponseGet) {

                for (Map.Entry<String, Object> entry : magnaResponseGet.r.entrySet()) {
                    if (mParams.containsKey(entry.getKey())) {
                        mParams.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }).map(new Func1<MagnaResponseGet, Void>() {
            @Override
            public Void call(MagnaResponseGet magnaResponseGet) {

                // The response is mapped to null, so callers only learn that the refresh finished
                // or failed.
                return null;
            }
        });
    }

    @Override
    public Observable<Void> programParams() {

        Observable<Void> program;
        // With nothing staged, no request is sent at all.
        if (!mUpdatedParams.isEmpty()) {
            // All staged values go out in a single JSON object, one key per staged name.
            JSONObject params = new JSONObject(mUpdatedParams);
            MagnaRequestPublish request = new MagnaRequestPublish(mDeviceId + "/ee", params, 0.0, new ArrayList<>());

            program = mService.request(request).doOnNext(new Action1<MagnaResponsePublish>() {
                @Override
                public void call(MagnaResponsePublish magnaResponsePublish) {

                    // Staged values are cleared only once a response arrives, so after an error
                    // they stay in place for another programParams call. mParams keeps its old
                    // values until a later broadcast or updateParams response arrives.
                    mUpdatedParams.clear();
                }
            }).map(new Func1<MagnaResponsePublish, Void>() {
                @Override
                public Void call(MagnaResponsePublish magnaResponsePublish) {

                    return null;
                }
            });
        } else {
            // Emits a single null and then completes on the io scheduler. This gives the empty
            // case the same shape as the publish path, so callers handle both alike.
            program = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io());
        }

        return program;
    }

    @Override
    public void discardParams() {

        // Only the pending changes are dropped. The values already held in mParams are untouched.
        mUpdatedParams.clear();
    }

    @Override
    public Observable<Void> writeConfig(String command, String value) {

        // The command string is passed through as given and is not checked against Command.
        MagnaRequestConfigSet request = new MagnaRequestConfigSet(command, value);
        return mService.request(request).map(new Func1<MagnaResponseConfigSet, Void>() {
            @Override
            public Void call(MagnaResponseConfigSet magnaResponseConfigSet) {

                return null;
            }
        });
    }

    @Override
    public Observable<String> readConfig(String command) {

        MagnaRequestConfigGet request = new MagnaRequestConfigGet(command);
        return mService.request(request).map(new Func1<MagnaResponseConfigGet, String>() {
            @Override
            public String call(MagnaResponseConfigGet magnaResponseConfigGet) {

                // The caller receives only the string field r of the response.
                return magnaResponseConfigGet.r;
            }
        });
    }

    /**
     * Wire names of the device parameters. Every constant is seeded into mParams, so adding a
     * constant is what lets broadcasts, updateParams and setParam accept its name.
     */
    public enum Param {
        CM_AF_SUP("cm_af_sup"),
        CM_AF_EXH("cm_af_exh"),
        CM_AF_RUN("cm_af_run"),
        EE_AFMAX("ee_afmax"),
        EE_AF1SUP("ee_af1sup"),
        EE_AF1EXH("ee_af1exh"),
        EE_AF2SUP("ee_af2sup"),
        EE_AF2EXH("ee_af2exh"),
        EE_AF3SUP("ee_af3sup"),
        EE_AF3EXH("ee_af3exh"),
        EE_AF4SUP("ee_af4sup"),
        EE_AF4EXH("ee_af4exh"),
        EE_AFNUM("ee_afnum"),
        EE_HAND("ee_hand"),
        EE_SU_VER("ee_su_ver"),
        EE_OSCT("ee_osct"),
        EE_PSET("ee_pset"),
        EE_SVC_PN("ee_svc_pn"),
        EE_SECPIN("ee_secpin"),
        EE_AF_LS1("ee_af_ls1"),
        EE_AF_LS2("ee_af_ls2"),
        EE_AF_LS3("ee_af_ls3"),
        EE_AF_SW1("ee_af_sw1"),
        EE_AF_SW2("ee_af_sw2"),
        EE_AF_SW3("ee_af_sw3"),
        EE_AF_SW4("ee_af_sw4"),
        EE_AF_SW5("ee_af_sw5"),
        EE_AF_P1("ee_af_p1"),
        EE_AF_P2("ee_af_p2"),
        EE_AF_TC1("ee_af_tc1"),
        EE_AF_TC2("ee_af_tc2"),
        EE_AF_VW("ee_af_vw"),
        EE_AF_INT_RH("ee_af_int_rh"),
        EE_AF_BPH("ee_af_bph"),
        EE_AF_BP1("ee_af_bp1"),
        EE_AF_BP2("ee_af_bp2"),
        EE_AF_BP3("ee_af_bp3"),
        EE_AF_BP4("ee_af_bp4"),
        EE_AF_BP5("ee_af_bp5"),
        EE_AF_BP6("ee_af_bp6"),
        EE_AF_ENP("ee_af_enp"),
        EE_AF_DO("ee_af_do"),
        EE_AF_FM1("ee_af_fm1"),
        EE_AF_FM2("ee_af_fm2"),
        EE_AF_FM3("ee_af_fm3"),
        EE_AF_FM4("ee_af_fm4"),
        EE_AF_RMT("ee_af_rmt"),
        EE_AF_SPARE("ee_af_spare"),
        EE_LS1_ORN("ee_ls1_orn"),
        EE_LS1_DLY("ee_ls1_dly"),
        EE_LS2_ORN("ee_ls2_orn"),
        EE_LS2_DLY("ee_ls2_dly"),
        EE_LS3_ORN("ee_ls3_orn"),
        EE_LS3_DLY("ee_ls3_dly"),
        EE_SW1_TY("ee_sw1_ty"),
        EE_SW2_TY("ee_sw2_ty"),
        EE_SW3_TY("ee_sw3_ty"),
        EE_SW4_TY("ee_sw4_ty"),
        EE_SW5_TY("ee_sw5_ty"),
        EE_P1_TYPE("ee_p1_type"),
        EE_P1A_LO("ee_p1a_lo"),
        EE_P1A_HI("ee_p1a_hi"),
        EE_P1B_LO("ee_p1b_lo"),
        EE_P1B_HI("ee_p1b_hi"),
        EE_P1C_LO("ee_p1c_lo"),
        EE_P1C_HI("ee_p1c_hi"),
        EE_P2_TYPE("ee_p2_type"),
        EE_P2A_LO("ee_p2a_lo"),
        EE_P2A_HI("ee_p2a_hi"),
        EE_P2B_LO("ee_p2b_lo"),
        EE_P2B_HI("ee_p2b_hi"),
        EE_P2C_LO("ee_p2c_lo"),
        EE_P2C_HI("ee_p2c_hi"),
        EE_INT_RH_SP("ee_int_rh_sp"),
        EE_VW_LP1("ee_vw_lp1"),
        EE_VW_TP1("ee_vw_tp1"),
        EE_VW_LP2("ee_vw_lp2"),
        EE_VW_TP2("ee_vw_tp2"),
        EE_VW_LP3("ee_vw_lp3"),
        EE_VW_TP3("ee_vw_tp3"),
        EE_VW_LP4("ee_vw_lp4"),
        EE_VW_TP4("ee_vw_tp4"),
        EE_TC1D1O1("ee_tc1d1o1"),
        EE_TC1D1F1("ee_tc1d1f1"),
        EE_TC1D1O2("ee_tc1d1o2"),
        EE_TC1D1F2("ee_tc1d1f2"),
        EE_TC1D1O3("ee_tc1d1o3"),
        EE_TC1D1F3("ee_tc1d1f3"),
        EE_TC1D2O1("ee_tc1d2o1"),
        EE_TC1D2F1("ee_tc1d2f1"),
        EE_TC1D2O2("ee_tc1d2o2"),
        EE_TC1D2F2("ee_tc1d2f2"),
        EE_TC1D2O3("ee_tc1d2o3"),
        EE_TC1D2F3("ee_tc1d2f3"),
        EE_TC1D3O1("ee_tc1d3o1"),
        EE_TC1D3F1("ee_tc1d3f1"),
        EE_TC1D3O2("ee_tc1d3o2"),
        EE_TC1D3F2("ee_tc1d3f2"),
        EE_TC1D3O3("ee_tc1d3o3"),
        EE_TC1D3F3("ee_tc1d3f3"),
        EE_TC1D4O1("ee_tc1d4o1"),
        EE_TC1D4F1("ee_tc1d4f1"),
        EE_TC1D4O2("ee_tc1d4o2"),
        EE_TC1D4F2("ee_tc1d4f2"),
        EE_TC1D4O3("ee_tc1d4o3"),
        EE_TC1D4F3("ee_tc1d4f3"),
        EE_TC1D5O1("ee_tc1d5o1"),
        EE_TC1D5F1("ee_tc1d5f1"),
        EE_TC1D5O2("ee_tc1d5o2"),
        EE_TC1D5F2("ee_tc1d5f2"),
        EE_TC1D5O3("ee_tc1d5o3"),
        EE_TC1D5F3("ee_tc1d5f3"),
        EE_TC1D6O1("ee_tc1d6o1"),
        EE_TC1D6F1("ee_tc1d6f1"),
        EE_TC1D6O2("ee_tc1d6o2"),
        EE_TC1D6F2("ee_tc1d6f2"),
        EE_TC1D6O3("ee_tc1d6o3"),
        EE_TC1D6F3("ee_tc1d6f3"),
        EE_TC1D7O1("ee_tc1d7o1"),
        EE_TC1D7F1("ee_tc1d7f1"),
        EE_TC1D7O2("ee_tc1d7o2"),
        EE_TC1D7F2("ee_tc1d7f2"),
        EE_TC1D7O3("ee_tc1d7o3"),
        EE_TC1D7F3("ee_tc1d7f3"),
        EE_TC2D1O1("ee_tc2d1o1"),
        EE_TC2D1F1("ee_tc2d1f1"),
        EE_TC2D2O1("ee_tc2d2o1"),
        EE_TC2D2F1("ee_tc2d2f1"),
        EE_TC2D3O1("ee_tc2d3o1"),
        EE_TC2D3F1("ee_tc2d3f1"),
        EE_TC2D4O1("ee_tc2d4o1"),
        EE_TC2D4F1("ee_tc2d4f1"),
        EE_TC2D5O1("ee_tc2d5o1"),
        EE_TC2D5F1("ee_tc2d5f1"),
        EE_TC2D6O1("ee_tc2d6o1"),
        EE_TC2D6F1("ee_tc2d6f1"),
        EE_TC2D7O1("ee_tc2d7o1"),
        EE_TC2D7F1("ee_tc2d7f1"),
        EE_M_CTRL("ee_m_ctrl"),
        EE_M_AFR("ee_m_afr"),
        EE_M_BYP("ee_m_byp"),
        EE_T_IN("ee_t_in"),
        EE_T_OUT("ee_t_out"),
        EE_FLIFE("ee_flife"),
        EE_BTN_EN("ee_btn_en"),
        EE_PHT_EN("ee_pht_en"),
        SET_RTC("set_rtc");

        private String mName;

        Param(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Names of config commands. readConfig and writeConfig take plain strings, so callers pass
     * getName() and nothing enforces this list.
     */
    public enum Command {
        FWVER("fwver"),
        DEVID("devid"),
        MAC("mac"),
        DAPSSID ("dapssid"),
        RESET("reset"),
        CPU("cpu"),
        LEDTEST("ledtest"),
        SCANTEST("scantest"),
        SCANRES("scanres"),
        RSSI("rssi"),
        SWTTEST("swttest"),
        SWTVAL("swtval"),
        RSTMDSDP("rstmdsdp"),
        FSTORE("fstore"),
        FAPS("faps"),
        FAPPW("fappw"),
        FPSKLAN("fpsklan"),
        FPSKSVR("fpsksvr"),
        FSHOST("fshost"),
        FRANDOM("frandom"),
        FDUUID("fduuid"),
        LANS("lans"),
        LANID("lanid"),
        LANPW("lanpw"),
        WEPIDX("wepidx"),
        APS("aps"),
        APID("apid"),
        APPW("appw"),
        SHOST("shost"),
        SPORT("sport"),
        LPORT("lport"),
        PSKLAN("psklan"),
        PSKSVR("psksvr"),
        OWNER("owner"),
        TMPAP("tmpap"),
        APCHAN("apchan"),
        LOC("loc"),
        DNAME("dname"),
        LANEUSR("laneusr"),
        USRFLG("usrflg");

        private String mName;

        Command(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
