/*
 * Answers the app's backend calls, file and PDF paths and payment gateway requests from one
 * in-memory JSON state that reset reloads from the data file, so tests can read and change that
 * state directly.
 */
package resident.reliantparking.com.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.net.URLConnection;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the residents' backend (the real one cannot be had here): a MockWebServer whose
 * dispatcher keeps an in-memory state seeded from stubs/server/data.json. Logins check the decoded
 * user name and password and issue tokens; an unknown token gets HTTP 401; a refused request is
 * HTTP 200 with Status 0 and a Message.
 */
public class StandInServer extends Dispatcher {
    private static final String API = "/ReliantRSApi/ResidentMobileAPI/";
    private static final String GATEWAY = "/xml/v1/request.api/";
    /** The pages GetParkingRulesAndFaq names, by ActionType. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("FAQ", "faq.html");
        PAGES.put("Rules", "rules.html");
        PAGES.put("Conditions", "conditions.html");
        PAGES.put("Privacy", "privacy.html");
    }

    private final MockWebServer server = new MockWebServer();
    /** The residents of the data file, as the server holds them now. */
    public JsonArray residents;
    /** Access codes no resident has registered with yet. */
    public JsonArray accessCodes;
    private JsonObject vehicleMetadata;
    private JsonArray promoCodes;
    /** Payments the gateway approved: transaction id and amount. */
    public final Map<String, Double> approvedPayments = new HashMap<>();
    /**
     * The payment gateway's stand-in (a billing service): it declines cards and payments unless a
     * test's own call sets this.
     */
    public boolean gatewayApproves;
    /** The files residents uploaded, by name. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The day each resident last asked amenity slots for. */
    private final Map<JsonObject, String> selectedDates = new HashMap<>();
    /** Customer profiles the gateway keeps: saved cards by customer profile id. */
    public final Map<String, JsonObject> customerProfiles = new HashMap<>();
    /** The mails the server sent, newest last. */
    public final List<JsonObject> outbox = new ArrayList<>();
    /** Issued tokens and the resident each belongs to. */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** The last request received and its body. */
    public RecordedRequest lastRequest;
    public String lastBody;

    public StandInServer() {
        reset();
        server.setDispatcher(this);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return server.url("/").toString();
    }

    /** Gives a due permit the expiry its renewal brings, as strNewExpDate. */
    private static void newExpiry(JsonObject permit) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(day.parse(permit.get("strExpiryDate").getAsString()));
            expiry.add(Calendar.YEAR, 1);
            permit.addProperty("strNewExpDate", day.format(expiry.getTime()));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the state of the data file, with no one logged in. */
    public void reset() {
        try {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            residents = data.getAsJsonArray("residents");
            accessCodes = data.getAsJsonArray("AccessCodes");
            vehicleMetadata = data.getAsJsonObject("VehicleMetadata");
            promoCodes = data.getAsJsonArray("PromoCodes");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement r : residents) {
            // Guest permits are seeded relative to today: StartInDays from now, lasting Days.
            for (JsonElement g : r.getAsJsonObject().getAsJsonArray("GuestPermits")) {
                JsonObject guest = g.getAsJsonObject();
                if (guest.has("StartInDays")) {
                    SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    long start = System.currentTimeMillis() + guest.get("StartInDays").getAsLong() * 86_400_000;
                    guest.addProperty("EffectiveDate", day.format(new Date(start)));
                    guest.addProperty("ExpiryDate", day.format(new Date(start + (guest.get("Days").getAsLong() - 1) * 86_400_000)));
                }
            }
            // A renewal moves a due permit's expiry on by a year.
            for (JsonElement p : r.getAsJsonObject().getAsJsonObject("Content").getAsJsonArray("RenewalList")) {
                newExpiry(p.getAsJsonObject());
            }
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("OrderedPermits")) {
                if (p.getAsJsonObject().get("CanRenew").getAsBoolean()) {
                    newExpiry(p.getAsJsonObject());
                }
            }
            // A report made so many minutes before the server started.
            JsonElement minutesAgo = r.getAsJsonObject().get("FireLaneReportedMinutesAgo");
            if (minutesAgo != null) {
                property(r.getAsJsonObject()).addProperty("FireLaneReportedTime",
                        fireLaneTime(System.currentTimeMillis() - minutesAgo.getAsLong() * 60_000));
            }
        }
        tokens.clear();
        outbox.clear();
        approvedPayments.clear();
        gatewayApproves = false;
        customerProfiles.clear();
        selectedDates.clear();
        uploads.clear();
        uploads.put("lease.pdf", "%PDF-1.4\n% lease\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        lastRequest = null;
        lastBody = null;
    }

    public JsonObject resident(String userName) {
        for (JsonElement r : residents) {
            if (r.getAsJsonObject().get("UserName").getAsString().equals(userName)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        byte[] raw = request.getBody().readByteArray();
        String body = new String(raw, StandardCharsets.UTF_8);
        lastRequest = request;
        lastBody = body;
        if (path.equals(GATEWAY)) {
            return gateway(new JsonParser().parse(body).getAsJsonObject());
        }
        if (path.startsWith("/uploads/")) {
            byte[] file = uploads.get(path.substring(9));
            return file == null ? new MockResponse().setResponseCode(404) : new MockResponse()
                    .setHeader("Content-Type", URLConnection.guessContentTypeFromName(path)).setBody(new okio.Buffer().write(file));
        }
        if (path.equals("/ReliantRSApi/MobileAPI/UploadImageOnResidentRegistration")) {
            JsonObject uploader = tokens.get(request.getHeader("UserToken"));
            return uploader == null ? new MockResponse().setResponseCode(401) : upload(uploader, request.getHeader("Content-Type"), raw);
        }
        if (path.equals(API + "SentEmailToSelectedResidentsOnResidentIds") || path.equals(API + "SentEmailToRelaintServices")) {
            return officeMail(url, request.getHeader("Content-Type"), raw);
        }
        if (path.startsWith("/pdf/")) {
            return new MockResponse().setHeader("Content-Type", "application/pdf")
                    .setBody("%PDF-1.4\n% " + path.substring(5) + "\n%%EOF\n");
        }
        if (path.startsWith("/pages/")) {
            return new MockResponse().setHeader("Content-Type", "text/html")
                    .setBody("<html><body><h1>" + path.substring(7) + "</h1></body></html>");
        }
        if (!path.startsWith(API)) {
            return new MockResponse().setResponseCode(404);
        }
        String endpoint = path.substring(API.length());
        switch (endpoint) {
            case "Login":
                return login(new JsonParser().parse(body).getAsJsonObject());
            case "CheckAccessCode":
                JsonObject code = accessCode(url.queryParameter("AccessCode"));
                return code == null ? envelope(0, "This access code is not valid.", null) : envelope(1, "", newResident(code));
            case "CreateProfile":
                return createProfile(new JsonParser().parse(body).getAsJsonObject());
            case "ForgotUserName":
                for (JsonElement r : residents) {
                    if (user(r.getAsJsonObject()).get("Email").getAsString().equalsIgnoreCase(url.queryParameter("EmailID"))) {
                        mail(r.getAsJsonObject(), "Your user name", r.getAsJsonObject().get("UserName").getAsString());
                        return envelope(1, "Your user name has been sent to " + url.queryParameter("EmailID") + ".", null);
                    }
                }
                return envelope(0, "No resident has this e-mail address.", null);
            case "ForgotPassword":
                String name = decode(new JsonParser().parse(body).getAsJsonObject().get("Username"));
                if (resident(name) == null) {
                    return envelope(0, "This user name is not registered.", null);
                }
                mail(resident(name), "Reset your password", "https://secure.permits.example/reset?username=" + name);
                return envelope(1, "A link to reset your password has been sent to your e-mail address.", null);
            case "ResetPassword":
                JsonObject param = new JsonParser().parse(body).getAsJsonObject();
                JsonObject forgetful = resident(param.get("Username").getAsString());
                if (forgetful == null) {
                    return envelope(0, "This user name is not registered.", null);
                }
                forgetful.addProperty("Password", decode(param.get("Password")));
                return envelope(1, "Your password has been changed.", null);
            case "GuestPermitValidateLicencePlate":
                return plateFree(url.queryParameter("LicensePlate"), url.queryParameter("EffectiveDate"), url.queryParameter("ExpiryDate"))
                        ? envelope(1, "", null) : envelope(0, "This license plate already has a guest permit for these dates.", null);
            case "GetGuestValidateDailyLimit":
                return dailyLimit(request.getMethod(), url);
            case "UpdateSeenStatusForPermitRenewed":
                return seen(url.queryParameter("ResidentId"), "PermitId", url.queryParameter("permitID"));
            case "UpdateSeenStatusForNewAlertMessage":
                return seen(url.queryParameter("ResidentId"), "ActivityId", url.queryParameter("activityID"));
            default:
                break;
        }
        JsonObject resident = tokens.get(request.getHeader("UserToken"));
        if (resident == null) {
            return new MockResponse().setResponseCode(401);
        }
        switch (endpoint) {
            case "GetUserDetails":
                return envelope(1, "", content(resident, request.getHeader("UserToken")));
            case "LogOut":
                tokens.remove(request.getHeader("UserToken"));
                return envelope(1, "Logged out.", null);
            case "UpdateProfile":
                JsonObject changed = new JsonParser().parse(body).getAsJsonObject();
                for (String key : new String[]{"FirstName", "LastName", "Email", "PhoneNumber", "PhoneType"}) {
                    if (changed.has(key)) {
                        user(resident).add(key, changed.get(key));
                    }
                }
                resident.addProperty("UserName", decode(changed.get("UserName")));
                if (changed.has("Password")) {
                    resident.addProperty("Password", decode(changed.get("Password")));
                }
                return envelope(1, "Your profile has been updated.", content(resident, request.getHeader("UserToken")));
            case "GetGuestOrderPermitsList":
                JsonObject guestList = new JsonObject();
                guestList.add("Content", guestList(resident, null, false, 1));
                return json(guestList);
            case "GetInstantPermitsOrderedList":
                JsonObject instantList = new JsonObject();
                instantList.add("Content", guestList(resident, url.queryParameter("instantPermitTypeId"),
                        "true".equals(url.queryParameter("isShowHistory")), Integer.parseInt(url.queryParameter("pageNumber"))));
                return json(instantList);
            case "GetInstantPermitValidateLimits":
                String typeId = url.queryParameter("instantPermitTypeId");
                JsonObject type = instantType(resident, typeId);
                int propertyUsed = 0;
                for (JsonElement r : residents) {
                    if (property(r.getAsJsonObject()).get("PropertyID").equals(property(resident).get("PropertyID"))) {
                        propertyUsed += current(r.getAsJsonObject(), typeId).size();
                    }
                }
                boolean unitFull = current(resident, typeId).size() >= type.get("CurrentLimit").getAsInt();
                boolean propertyFull = type.has("PropertyLimit") && propertyUsed >= type.get("PropertyLimit").getAsInt();
                if (unitFull || propertyFull) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("Status", 0);
                    refused.addProperty("Message", (unitFull ? "Your unit has" : "The property has") + " no "
                            + type.get("PropertyGuestName").getAsString() + " permits left for these dates.");
                    refused.addProperty("Content", unitFull ? "UnitFailed" : "PropertyFailed");
                    refused.add("Limit", unitFull ? type.get("CurrentLimit") : type.get("PropertyLimit"));
                    return json(refused);
                }
                return envelope(1, "", new JsonPrimitive(""));
            case "EditGuestPermits":
                JsonObject edit = new JsonParser().parse(body).getAsJsonObject();
                JsonObject guest = guestPermit(resident, edit.get("permitID").getAsInt());
                if (guest == null) {
                    return envelope(0, "No such permit.", null);
                }
                guest.add("EffectiveDate", edit.get("effectiveDate"));
                guest.add("ExpiryDate", edit.get("expirationDate"));
                for (String key : new String[]{"licensePlate", "nickname"}) {
                    if (edit.has(key) && !edit.get(key).isJsonNull()) {
                        guest.add(Character.toUpperCase(key.charAt(0)) + key.substring(1), edit.get(key));
                    }
                }
                return envelope(1, "The permit is updated.", withStatus(guest));
            case "ActiveReactiveGuestPermit":
                JsonObject removed = guestPermit(resident, Integer.parseInt(url.queryParameter("guestPermitId")));
                if (removed == null || !"Future".equals(withStatus(removed).get("Status").getAsString())) {
                    return envelope(0, "Only a future permit can be removed.", null);
                }
                removed.addProperty("Cancelled", true);
                return envelope(1, "The permit is removed.", null);
            case "GetInstantPermitWorkingHour":
                JsonObject amenity = instantType(resident, url.queryParameter("instantPermitTypeId"));
                JsonArray opening = new JsonArray();
                opening.add(slot(minutes(amenity.get("OpenTime").getAsString()), minutes(amenity.get("CloseTime").getAsString()), "Available"));
                return envelope(1, "", opening);
            case "GetGuestPermitWorkingHour":
                selectedDates.put(resident, url.queryParameter("selectedDate"));
                return envelope(1, "", workingHours(resident, url.queryParameter("instantPermitTypeId"), url.queryParameter("selectedDate"), null));
            case "GetGuestPermitWorkingHourZoneList":
                selectedDates.put(resident, url.queryParameter("selectedDate"));
                JsonObject zoneList = new JsonObject();
                JsonArray zones = new JsonArray();
                JsonObject zoned = instantType(resident, url.queryParameter("instantPermitTypeId"));
                for (JsonElement z : array(zoned, "Zones")) {
                    JsonObject zone = z.getAsJsonObject().deepCopy();
                    zone.addProperty("Status", "Available");
                    JsonArray hours = new JsonArray();
                    zone.add("WorkingHour", workingHours(resident, zoned.get("InstantPermitTypeId").getAsString(),
                            url.queryParameter("selectedDate"), zone.get("ZoneId").getAsString()).get(1));
                    zones.add(zone);
                }
                zoneList.add("GuestPermitZones", zones);
                return envelope(1, "", zoneList);
            case "GetGuestPermitZoneTime":
                String zonesOf = url.queryParameter("instantPermitTypeId");
                JsonArray zoneTimes = new JsonArray();
                for (JsonElement z : array(instantType(resident, zonesOf), "Zones")) {
                    JsonObject zone = z.getAsJsonObject().deepCopy();
                    boolean taken = reserved(resident, zonesOf, selectedDates.get(resident), minutes(url.queryParameter("startTime")),
                            minutes(url.queryParameter("endTime")), zone.get("ZoneId").getAsString());
                    zone.addProperty("Status", taken ? "Reserved" : "Available");
                    zoneTimes.add(zone);
                }
                return envelope(1, "", zoneTimes);
            case "GetVehicleMetadata":
                return envelope(1, "", vehicleMetadata);
            case "GetOrderParkingPermitsList":
                JsonObject lists = new JsonObject();
                lists.add("OrderedPermitList", resident.get("OrderedPermits"));
                lists.add("AVailablePermitList", resident.get("AvailablePermits"));
                return envelope(1, "", lists);
            case "Reprint":
                JsonObject print = new JsonParser().parse(body).getAsJsonObject();
                int printedId = print.getAsJsonObject("UnitPermits").get("PermitID").getAsInt();
                JsonObject printed = print.get("IsGuestPermit").getAsInt() == 1 ? guestPermit(resident, printedId) : permit(resident, printedId);
                if (printed == null || !printed.get("CanReprint").getAsBoolean()) {
                    return envelope(0, "This permit cannot be printed.", null);
                }
                return envelope(1, "", download(url, printed));
            case "EditVehicleInfo":
                JsonObject vehicle = new JsonParser().parse(body).getAsJsonObject();
                JsonObject edited = permit(resident, vehicle.get("PermitID").getAsInt());
                if (edited == null || !edited.get("CanEditVehicle").getAsBoolean()) {
                    return envelope(0, "This vehicle cannot be edited.", null);
                }
                for (String key : new String[]{"VehicleMake", "VehicleMakeID", "VehicleModel", "VehicleModelID", "VehicleYear", "Color",
                        "VehicleColorID", "LicensePlate", "LicensePlateState"}) {
                    edited.add(key, vehicle.get(key));
                }
                return envelope(1, "Vehicle updated.", edited);
            case "ReplacePermits":
                JsonObject replaced = permit(resident, new JsonParser().parse(body).getAsJsonObject().get("PermitID").getAsInt());
                if (replaced == null || !replaced.get("CanReplace").getAsBoolean()) {
                    return envelope(0, "This permit cannot be replaced.", null);
                }
                replaced.addProperty("PermitNumber", replaced.get("PermitNumber").getAsString() + "-R");
                replaced.addProperty("CanReplace", false);
                JsonObject replacement = download(url, replaced);
                JsonArray replacedList = new JsonArray();
                replacedList.add(replaced);
                replacement.add("OrderedPermitList", replacedList);
                return envelope(1, "The permit is replaced.", replacement);
            case "GetPromoCodeDiscount":
            case "GetUnitPromoCodeDiscount":
                String code = new JsonParser().parse(body).getAsJsonObject().get("PromoCode").getAsString();
                boolean unitCode = code.toLowerCase(Locale.US).startsWith("u");
                for (JsonElement promo : promoCodes) {
                    if (promo.getAsJsonObject().get("PromoCode").getAsString().equalsIgnoreCase(code)
                            && unitCode == endpoint.equals("GetUnitPromoCodeDiscount")) {
                        return envelope(1, "", promo);
                    }
                }
                return envelope(0, "This promo code is not valid.", null);
            case "OrderPermitCheckOut":
                return checkOut(resident, new JsonParser().parse(body).getAsJsonObject(), url);
            case "SaveUpdateResidentDetails":
                JsonObject details = new JsonParser().parse(body).getAsJsonObject();
                details.addProperty("Id", 300 + resident.getAsJsonObject("Content").getAsJsonArray("ResidentDetails").size());
                details.add("ResidentId", user(resident).get("Id"));
                resident.getAsJsonObject("Content").getAsJsonArray("ResidentDetails").add(details);
                return envelope(1, "The card is saved.", null);
            case "RemoveResidentDetails":
                JsonArray saved = resident.getAsJsonObject("Content").getAsJsonArray("ResidentDetails");
                JsonElement detailId = new JsonParser().parse(body).getAsJsonObject().get("DetailId");
                for (int i = saved.size() - 1; i >= 0; i--) {
                    if (saved.get(i).getAsJsonObject().get("DetailId").equals(detailId)) {
                        saved.remove(i);
                        return envelope(1, "The card is removed.", null);
                    }
                }
                return envelope(0, "No such card.", null);
            case "GetAccountHistoryDetails":
                return envelope(1, "", history(resident, new JsonParser().parse(body).getAsJsonObject().get("PageNumber").getAsInt(), url));
            case "GetAlerts":
                JsonArray alerts = resident.getAsJsonArray("Alerts");
                return envelope(1, alerts.size() == 0 ? "You have no alerts." : "", alerts);
            case "UpdateSeenStatusForNotification":
                resident.getAsJsonObject("Content").addProperty("NotificationCount", 0);
                return envelope(1, "", null);
            case "UpdateTextNotification":
                user(resident).addProperty("TextNotification", "True".equals(url.queryParameter("textNotification")));
                return envelope(1, "Text notification updated.", null);
            case "CancelFireLaneReport":
                property(resident).addProperty("FireLaneReportedTime", "");
                return envelope(1, "The fire lane report is cancelled.", new JsonParser().parse(body));
            case "GetParkingRulesAndFaq":
                String page = PAGES.get(new JsonParser().parse(body).getAsJsonObject().get("ActionType").getAsString());
                return page == null ? envelope(0, "This page is not available.", null)
                        : envelope(1, "", new JsonPrimitive(url.resolve("/pages/" + page).toString()));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    public static JsonObject user(JsonObject resident) {
        return resident.getAsJsonObject("Content").getAsJsonObject("UserDetails");
    }

    public static JsonObject property(JsonObject resident) {
        return resident.getAsJsonObject("Content").getAsJsonObject("PropertyDetails");
    }

    /** The payment gateway's answer to one JSON request. */
    private MockResponse gateway(JsonObject request) {
        String type = request.keySet().iterator().next();
        JsonObject params = request.getAsJsonObject(type);
        JsonObject reply = new JsonObject();
        switch (type) {
            case "createTransactionRequest":
                JsonObject transaction = params.getAsJsonObject("transactionRequest");
                JsonObject result = new JsonObject();
                // Approval turns only on gatewayApproves; the card, amount and merchant
                // credentials in the request are not checked, whereas the Authorize.Net gateway
                // judges the payment it is sent.
                if (gatewayApproves) {
                    String id = String.valueOf(60000000 + approvedPayments.size());
                    approvedPayments.put(id, transaction.get("amount").getAsDouble());
                    result.addProperty("responseCode", "1");
                    result.addProperty("transId", id);
                } else {
                    result.addProperty("responseCode", "2");
                    result.addProperty("transId", "0");
                    JsonArray errors = new JsonArray();
                    JsonObject error = new JsonObject();
                    error.addProperty("errorCode", "2");
                    error.addProperty("errorText", "This transaction has been declined.");
                    errors.add(error);
                    result.add("errors", errors);
                }
                reply.add("transactionResponse", result);
                return gatewayReply(reply, gatewayApproves, "This transaction has been declined.");
            case "createCustomerProfileRequest":
                if (!gatewayApproves) {
                    return gatewayReply(reply, false, "The card was declined.");
                }
                // The request's profile details and any payment profiles in it are dropped, so the
                // profile starts with none, whereas the Authorize.Net API creates the payment
                // profiles sent with a new profile.
                String profileId = String.valueOf(5000 + customerProfiles.size());
                JsonObject profile = new JsonObject();
                profile.addProperty("customerProfileId", profileId);
                profile.add("paymentProfiles", new JsonArray());
                customerProfiles.put(profileId, profile);
                reply.addProperty("customerProfileId", profileId);
                return gatewayReply(reply, true, null);
            case "createCustomerPaymentProfileRequest":
                JsonObject owner = customerProfiles.get(params.get("customerProfileId").getAsString());
                if (owner == null || !gatewayApproves) {
                    return gatewayReply(reply, false, "The card was declined.");
                }
                JsonObject card = params.getAsJsonObject("paymentProfile").deepCopy();
                JsonObject creditCard = card.getAsJsonObject("payment").getAsJsonObject("creditCard");
                String number = creditCard.get("cardNumber").getAsString();
                creditCard.addProperty("cardNumber", "XXXX" + number.substring(Math.max(0, number.length() - 4)));
                creditCard.addProperty("expirationDate", "XXXX");
                String paymentProfileId = String.valueOf(8000 + owner.getAsJsonArray("paymentProfiles").size());
                card.addProperty("customerPaymentProfileId", paymentProfileId);
                owner.getAsJsonArray("paymentProfiles").add(card);
                reply.add("customerProfileId", params.get("customerProfileId"));
                reply.addProperty("customerPaymentProfileId", paymentProfileId);
                return gatewayReply(reply, true, null);
            case "getCustomerProfileRequest":
                JsonObject found = customerProfiles.get(params.get("customerProfileId").getAsString());
                if (found != null) {
                    reply.add("profile", found);
                }
                return gatewayReply(reply, found != null, "The record cannot be found.");
            case "deleteCustomerProfileRequest":
                boolean deleted = customerProfiles.remove(params.get("customerProfileId").getAsString()) != null;
                return gatewayReply(reply, deleted, "The record cannot be found.");
            // Every other request type is refused here, though the Authorize.Net API supports many
            // more.
            default:
                return gatewayReply(reply, false, "The request is not supported.");
        }
    }

    private static MockResponse gatewayReply(JsonObject reply, boolean ok, String error) {
        JsonObject messages = new JsonObject();
        messages.addProperty("resultCode", ok ? "Ok" : "Error");
        JsonArray list = new JsonArray();
        // Each message carries only a text, whereas the Authorize.Net API also gives every message
        // a code.
        JsonObject message = new JsonObject();
        message.addProperty("text", ok ? "Successful." : error);
        list.add(message);
        messages.add("message", list);
        reply.add("messages", messages);
        return json(reply);
    }

    /**
     * A report or message to the parking office: kept in the outbox with its photo's stored name
     * (empty without one); a fire-lane report marks the property's lane as reported now.
     */
    private MockResponse officeMail(HttpUrl url, String contentType, byte[] raw) {
        JsonObject sender = null;
        for (JsonElement r : residents) {
            if (user(r.getAsJsonObject()).get("Id").getAsString().equals(url.queryParameter("ResidentId"))) {
                sender = r.getAsJsonObject();
            }
        }
        if (sender == null) {
            return envelope(0, "No resident has this id.", null);
        }
        List<String> photos = storeFiles(contentType, raw);
        JsonObject mail = new JsonObject();
        mail.add("From", user(sender).get("Email"));
        mail.addProperty("Subject", url.queryParameter("subject"));
        mail.addProperty("Body", url.queryParameter("messageInfo"));
        mail.addProperty("PhoneNumber", url.queryParameter("phoneNumber"));
        mail.addProperty("LicensePlate", url.queryParameter("licensePlate"));
        mail.addProperty("Photo", photos.isEmpty() ? "" : photos.get(0));
        outbox.add(mail);
        if (url.queryParameter("subject").startsWith("Fire Lane")) {
            property(sender).addProperty("FireLaneReportedTime", fireLaneTime(System.currentTimeMillis()));
        }
        return envelope(1, "Your message has been sent.", null);
    }

    /** A fire-lane report's time, as UTC "MM/dd/yyyy hh:mm:ss a". */
    private static String fireLaneTime(long millis) {
        SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(millis));
    }

    /** Stores the named file parts of a multipart body in uploads; their stored names. */
    private List<String> storeFiles(String contentType, byte[] raw) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        List<String> stored = new ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(part);
            if (headersEnd < 0 || !name.find()) {
                continue;
            }
            String file = uploads.size() + "-" + name.group(1);
            uploads.put(file, part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            stored.add(file);
        }
        return stored;
    }

    /**
     * Stores the file parts of an upload and adds them to the resident's documents, as one upload
     * of now.
     */
    private MockResponse upload(JsonObject resident, String contentType, byte[] raw) {
        JsonArray paths = new JsonArray();
        for (String file : storeFiles(contentType, raw)) {
            JsonObject stored = new JsonObject();
            stored.addProperty("FilePath", "/uploads/" + file);
            stored.addProperty("FileExtension", file.substring(file.lastIndexOf('.')));
            paths.add(stored);
        }
        if (paths.size() == 0) {
            return envelope(0, "No file was sent.", null);
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("UploadedDocumentDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        upload.add("UploadedDocumentPaths", paths);
        resident.getAsJsonArray("Uploads").add(upload);
        return envelope(1, "The document is uploaded.", null);
    }

    /**
     * A page of the resident's account history: orders and uploads together, newest first, five a
     * page from page 1; the uploads' files as URLs of this server.
     */
    private static JsonObject history(JsonObject resident, int page, HttpUrl url) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement o : resident.getAsJsonArray("Orders")) {
            items.add(o.getAsJsonObject());
        }
        for (JsonElement u : resident.getAsJsonArray("Uploads")) {
            items.add(u.getAsJsonObject());
        }
        items.sort((a, b) -> date(b).compareTo(date(a)));
        JsonArray orders = new JsonArray();
        JsonArray documents = new JsonArray();
        for (int i = (page - 1) * 5; i >= 0 && i < Math.min(items.size(), page * 5); i++) {
            JsonObject item = items.get(i).deepCopy();
            if (item.has("UploadedDocumentPaths")) {
                for (JsonElement p : item.getAsJsonArray("UploadedDocumentPaths")) {
                    p.getAsJsonObject().addProperty("FilePath", url.resolve(p.getAsJsonObject().get("FilePath").getAsString()).toString());
                }
                documents.add(item);
            } else {
                orders.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.add("AccountHistory", orders);
        content.add("ResidentRegistrationUpload", documents);
        return content;
    }

    private static String date(JsonObject historyItem) {
        return (historyItem.has("OrderedDate") ? historyItem.get("OrderedDate") : historyItem.get("UploadedDocumentDateTime")).getAsString();
    }

    /** "hh:mm a" as minutes of the day, -1 when it is no time. */
    private static int minutes(String time) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2}) ?([AP]M)").matcher(time == null ? "" : time.trim());
        if (!m.matches()) {
            return -1;
        }
        return Integer.parseInt(m.group(1)) % 12 * 60 + Integer.parseInt(m.group(2)) + (m.group(3).equals("PM") ? 720 : 0);
    }

    private static String time(int minutes) {
        int hour = minutes / 60 % 12;
        return String.format(Locale.US, "%02d:%02d %s", hour == 0 ? 12 : hour, minutes % 60, minutes < 720 ? "AM" : "PM");
    }

    private static JsonObject slot(int start, int end, String status) {
        JsonObject slot = new JsonObject();
        slot.addProperty("StartTime", time(start));
        slot.addProperty("EndTime", time(end));
        slot.addProperty("Status", status);
        return slot;
    }

    /** True when a reservation of the amenity (in the zone, if one is named) overlaps the time on the day. */
    private boolean reserved(JsonObject resident, String typeId, String day, int start, int end, String zoneId) {
        for (JsonElement r : residents) {
            if (!property(r.getAsJsonObject()).get("PropertyID").equals(property(resident).get("PropertyID"))) {
                continue;
            }
            for (JsonElement g : r.getAsJsonObject().getAsJsonArray("GuestPermits")) {
                JsonObject booking = g.getAsJsonObject();
                String from = booking.get("EffectiveDate").getAsString();
                String to = booking.get("ExpiryDate").getAsString();
                if (typeId.equals(typeOf(booking)) && !booking.has("Cancelled") && from.startsWith(day) && from.length() > 10
                        && (zoneId == null || zoneId.equals(booking.has("ZoneId") && !booking.get("ZoneId").isJsonNull() ? booking.get("ZoneId").getAsString() : null))
                        && minutes(from.substring(11)) < end && start < minutes(to.substring(11))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The amenity's day: its opening hours, then a row an hour with its quarter hours "Available"
     * or "Reserved" (in the zone, if one is named; otherwise while any zone is free).
     */
    private JsonArray workingHours(JsonObject resident, String typeId, String day, String zoneId) {
        JsonObject amenity = instantType(resident, typeId);
        List<String> zones = new ArrayList<>();
        for (JsonElement z : array(amenity, "Zones")) {
            zones.add(z.getAsJsonObject().get("ZoneId").getAsString());
        }
        if (zoneId != null || zones.isEmpty()) {
            zones = java.util.Collections.singletonList(zoneId);
        }
        JsonArray hours = new JsonArray();
        int open = minutes(amenity.get("OpenTime").getAsString());
        int close = minutes(amenity.get("CloseTime").getAsString());
        for (int hour = open; hour < close; hour += 60) {
            JsonArray quarters = new JsonArray();
            boolean any = false;
            for (int quarter = hour; quarter < hour + 60; quarter += 15) {
                boolean free = false;
                for (String zone : zones) {
                    free |= !reserved(resident, typeId, day, quarter, quarter + 15, zone);
                }
                any |= free;
                quarters.add(slot(quarter, quarter + 15, free ? "Available" : "Reserved"));
            }
            JsonObject slot = slot(hour, hour + 60, any ? "Available" : "Reserved");
            slot.add("lstWorkingMinute", quarters);
            hours.add(slot);
        }
        JsonArray opening = new JsonArray();
        opening.add(slot(open, close, "Available"));
        JsonArray rows = new JsonArray();
        rows.add(opening);
        rows.add(hours);
        return rows;
    }

    private static double cost(JsonObject permit, String key) {
        return permit.has(key) && !permit.get(key).isJsonNull() ? permit.get(key).getAsDouble() : 0;
    }

    /**
     * Places the order of a cart: what it costs less the promo code's discount must have been paid
     * at the gateway; new permits take the place of available ones, renewals extend theirs, and
     * every permit is kept in the resident's orders.
     */
    private MockResponse checkOut(JsonObject resident, JsonObject cart, HttpUrl url) {
        JsonArray ordered = array(cart, "OrderedPermitList");
        JsonArray renewals = array(cart, "RenewPermitList");
        JsonArray guests = array(cart, "GuestOrderedPermitList");
        double total = 0;
        double unitTotal = 0;
        for (JsonElement p : ordered) {
            total += cost(p.getAsJsonObject(), "PermitCost");
            unitTotal += p.getAsJsonObject().has("UnitPromoCode") && p.getAsJsonObject().get("UnitPromoCode").getAsBoolean()
                    ? cost(p.getAsJsonObject(), "PermitCost") : 0;
        }
        for (JsonElement p : renewals) {
            total += cost(p.getAsJsonObject(), "RenewalCost");
        }
        for (JsonElement p : guests) {
            total += cost(p.getAsJsonObject(), "PermitCost");
        }
        JsonObject promo = cart.getAsJsonObject("PromoCode");
        if (promo != null && promo.has("DiscountRate")) {
            boolean unitCode = promo.get("PromoCode").getAsString().toLowerCase(Locale.US).startsWith("u");
            total -= (unitCode ? unitTotal : total) * promo.get("DiscountRate").getAsDouble() / 100;
        }
        String transaction = cart.has("TransactionId") ? cart.get("TransactionId").getAsString() : null;
        if (total > 0.005 && (transaction == null || approvedPayments.getOrDefault(transaction, 0.0) + 0.005 < total)) {
            return envelope(0, "The order has not been paid.", null);
        }
        JsonArray available = resident.getAsJsonArray("AvailablePermits");
        for (JsonElement p : ordered) {
            if (takeAvailable(available, p.getAsJsonObject().get("PermitTypeID").getAsInt()) == null) {
                return envelope(0, "Some permits in the order are no longer available.", null);
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        for (JsonElement p : ordered) {
            JsonObject permit = p.getAsJsonObject().deepCopy();
            available.remove(takeAvailable(available, permit.get("PermitTypeID").getAsInt()));
            int id = 9100 + resident.getAsJsonArray("OrderedPermits").size() + resident.getAsJsonArray("Orders").size();
            permit.addProperty("PermitID", id);
            permit.addProperty("PermitNumber", "P-" + id);
            permit.add("ResidentID", user(resident).get("Id"));
            permit.addProperty("ResidentName", user(resident).get("FirstName").getAsString() + " " + user(resident).get("LastName").getAsString());
            permit.addProperty("Processed", true);
            permit.addProperty("CanReprint", true);
            permit.addProperty("CanEditVehicle", true);
            permit.addProperty("CanRenew", false);
            permit.addProperty("CanReplace", false);
            permit.addProperty("Status", "Active");
            permit.addProperty("strExpiryDate", "12/31/2027");
            resident.getAsJsonArray("OrderedPermits").add(permit);
            order(resident, permit, today, cost(permit, "PermitCost"));
        }
        for (JsonElement p : renewals) {
            JsonObject permit = permit(resident, p.getAsJsonObject().get("PermitID").getAsInt());
            if (!permit.has("strNewExpDate")) {
                newExpiry(permit);
            }
            permit.add("strExpiryDate", permit.get("strNewExpDate"));
            permit.addProperty("CanRenew", false);
            JsonArray renewalList = resident.getAsJsonObject("Content").getAsJsonArray("RenewalList");
            for (int i = renewalList.size() - 1; i >= 0; i--) {
                if (renewalList.get(i).getAsJsonObject().get("PermitID").equals(permit.get("PermitID"))) {
                    renewalList.remove(i);
                }
            }
            order(resident, permit, today, cost(permit, "RenewalCost"));
        }
        for (JsonElement p : guests) {
            orderGuest(resident, p.getAsJsonObject(), today);
        }
        JsonObject content = new JsonObject();
        content.addProperty("DownloadPath", url.resolve("/pdf/order-" + resident.getAsJsonArray("Orders").size() + ".pdf").toString());
        return envelope(1, "Your order is placed.", content);
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonArray() ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonElement takeAvailable(JsonArray available, int permitTypeId) {
        for (JsonElement a : available) {
            if (a.getAsJsonObject().get("PermitTypeID").getAsInt() == permitTypeId) {
                return a;
            }
        }
        return null;
    }

    /** A line of the resident's account history. */
    private static void order(JsonObject resident, JsonObject permit, String date, double cost) {
        JsonObject order = new JsonObject();
        order.add("PermitType", permit.get("PermitType"));
        order.addProperty("OrderedDate", date);
        order.addProperty("ProcessedDate", date.substring(5, 7) + "/" + date.substring(8, 10) + "/" + date.substring(0, 4));
        order.add("PermitNumber", permit.get("PermitNumber"));
        order.add("ExpiryDate", permit.get("strExpiryDate"));
        order.addProperty("PermitCost", cost);
        resident.getAsJsonArray("Orders").add(order);
    }

    /** A guest, instant or amenity permit of the order. */
    private void orderGuest(JsonObject resident, JsonObject permit, String date) {
        JsonObject guest = permit.deepCopy();
        int id = 7000 + resident.getAsJsonArray("GuestPermits").size();
        guest.addProperty("PermitID", id);
        guest.addProperty("PermitNumber", (guest.has("InstantPermitPrefix") ? guest.get("InstantPermitPrefix").getAsString() : "G") + "-" + id);
        guest.addProperty("CanReprint", true);
        resident.getAsJsonArray("GuestPermits").add(guest);
        order(resident, guest, date, cost(guest, "PermitCost"));
    }

    private static final String[] DATE_FORMATS = {"MM/dd/yyyy hh:mm a", "MM/dd/yyyy"};

    private static Date date(String text, boolean endOfDay) {
        for (String format : DATE_FORMATS) {
            try {
                Date date = new SimpleDateFormat(format, Locale.US).parse(text.trim());
                return format.length() > 10 || !endOfDay ? date : new Date(date.getTime() + 86_399_000);
            } catch (java.text.ParseException | NullPointerException e) {
                // next format
            }
        }
        return null;
    }

    /**
     * A guest permit with the status its dates give now: Future, Active, History or Cancelled.
     * Permits start on the quarter hour, so one starting when the current quarter hour ends has begun.
     */
    private static JsonObject withStatus(JsonObject guest) {
        Date now = new Date();
        Date quarterEnd = new Date(-Math.floorDiv(-now.getTime(), 900_000L) * 900_000L);
        String status = guest.has("Cancelled") ? "Cancelled"
                : quarterEnd.before(date(guest.get("EffectiveDate").getAsString(), false)) ? "Future"
                : now.after(date(guest.get("ExpiryDate").getAsString(), true)) ? "History" : "Active";
        guest.addProperty("Status", status);
        guest.add("strValidFromDate", guest.get("EffectiveDate"));
        guest.add("strExpiryDate", guest.get("ExpiryDate"));
        return guest;
    }

    private static String typeOf(JsonObject guest) {
        return guest.has("InstantPermitTypeId") && !guest.get("InstantPermitTypeId").isJsonNull()
                ? guest.get("InstantPermitTypeId").getAsString() : null;
    }

    /** The resident's Active and Future permits of an instant permit type (null: plain guest permits). */
    private static List<JsonObject> current(JsonObject resident, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : resident.getAsJsonArray("GuestPermits")) {
            JsonObject guest = withStatus(g.getAsJsonObject());
            String status = guest.get("Status").getAsString();
            if (java.util.Objects.equals(typeId, typeOf(guest)) && (status.equals("Active") || status.equals("Future"))) {
                list.add(guest);
            }
        }
        return list;
    }

    private static JsonObject guestPermit(JsonObject resident, int permitId) {
        for (JsonElement g : resident.getAsJsonArray("GuestPermits")) {
            if (g.getAsJsonObject().get("PermitID").getAsInt() == permitId) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject instantType(JsonObject resident, String typeId) {
        for (String list : new String[]{"InstantPermitType", "AmenityInstantPermitType"}) {
            for (JsonElement t : resident.getAsJsonObject("Content").getAsJsonArray(list)) {
                if (t.getAsJsonObject().get("InstantPermitTypeId").getAsString().equals(typeId)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The guest permits of a resident as GetGuestOrderPermitsList (all of them) and
     * GetInstantPermitsOrderedList (current ones, or history five a page from page 0) give them, with the counts
     * and the validity and cost of a new one.
     */
    private static JsonObject guestList(JsonObject resident, String typeId, boolean history, int page) {
        JsonObject settings = resident.getAsJsonObject("GuestSettings").deepCopy();
        JsonObject type = typeId != null ? instantType(resident, typeId) : null;
        if (type != null) {
            settings.add("TotalPermitCount", type.get("CurrentLimit"));
            boolean hours = type.has("Hour") && type.get("Hour").getAsBoolean();
            settings.addProperty("PermitValidity", hours ? 1 : 1);
            settings.addProperty("PermitValidityString", hours ? type.get("HourCount").getAsInt() + "H" : "1D");
            settings.add("IsVehicleInfoRequired", type.get("GuestVehicleInfoYN"));
            double price = type.has("InstantPermitCost") ? type.get("InstantPermitCost").getAsDouble() : 0;
            settings.addProperty("GuestPermitCost", price);
            JsonArray costs = new JsonArray();
            for (int i = 0; i < 10; i++) {
                costs.add(String.format(Locale.US, "%.2f", price));
            }
            settings.add("GuestPermitCostArray", costs);
        }
        List<JsonObject> permits = new ArrayList<>();
        for (JsonElement g : resident.getAsJsonArray("GuestPermits")) {
            JsonObject guest = withStatus(g.getAsJsonObject());
            if (java.util.Objects.equals(typeId, typeOf(guest))
                    && (typeId == null || history == guest.get("Status").getAsString().equals("History"))) {
                permits.add(guest);
            }
        }
        JsonArray shown = new JsonArray();
        // Pages are counted from 0.
        int first = Math.max(0, page) * 5;
        for (int i = history ? first : 0; i < permits.size() && (!history || i < first + 5); i++) {
            shown.add(permits.get(i));
        }
        int used = current(resident, typeId).size();
        settings.addProperty("UsedPermitCount", used);
        settings.addProperty("AvailablePermitCount", Math.max(0, settings.get("TotalPermitCount").getAsInt() - used));
        settings.addProperty("EffectiveDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        settings.addProperty("EffectiveDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'0000'", Locale.US).format(new Date()));
        settings.add("OrderedGuestPermitList", shown);
        return settings;
    }

    /** True when no Active or Future guest permit of the plate overlaps the dates. */
    private boolean plateFree(String plate, String from, String to) {
        Date start = date(from, false);
        Date end = date(to, true);
        for (JsonElement r : residents) {
            for (JsonElement g : r.getAsJsonObject().getAsJsonArray("GuestPermits")) {
                JsonObject guest = withStatus(g.getAsJsonObject());
                String status = guest.get("Status").getAsString();
                if (plate.equalsIgnoreCase(guest.has("LicensePlate") ? guest.get("LicensePlate").getAsString() : "")
                        && (status.equals("Active") || status.equals("Future"))
                        && !end.before(date(guest.get("EffectiveDate").getAsString(), false))
                        && !start.after(date(guest.get("ExpiryDate").getAsString(), true))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * GetGuestValidateDailyLimit: POST checks one more guest permit against the daily limits of the
     * unit and property; GET tells the limits and what is ordered today.
     */
    private MockResponse dailyLimit(String method, HttpUrl url) {
        int unitOrdered = 0;
        int propertyOrdered = 0;
        String unitId = url.queryParameter("unitId");
        String propertyId = url.queryParameter("propertyId");
        JsonObject unitSettings = null;
        for (JsonElement r : residents) {
            JsonObject content = r.getAsJsonObject().getAsJsonObject("Content");
            if (!content.getAsJsonObject("PropertyDetails").get("PropertyID").getAsString().equals(propertyId)) {
                continue;
            }
            int today = current(r.getAsJsonObject(), null).size();
            propertyOrdered += today;
            if (content.get("UnitId").getAsString().equals(unitId)) {
                unitOrdered += today;
                unitSettings = r.getAsJsonObject().getAsJsonObject("GuestSettings");
            }
        }
        int unitLimit = unitSettings.get("GuestDaliyUnitLimit").getAsInt();
        int propertyLimit = unitSettings.get("DailyGuestPropertyLimit").getAsInt();
        JsonObject reply = new JsonObject();
        if (method.equals("GET")) {
            JsonObject limits = new JsonObject();
            limits.addProperty("GuestPermitDailyLimit", propertyLimit);
            limits.addProperty("GuestPermitUnitDailyLimit", unitLimit);
            limits.addProperty("DailyGuestOrderedCount", unitOrdered);
            limits.addProperty("DailyPropGuestOrderedCount", propertyOrdered);
            return envelope(1, "", limits);
        }
        boolean unitFull = unitOrdered >= unitLimit;
        boolean propertyFull = propertyOrdered >= propertyLimit;
        reply.addProperty("Status", unitFull || propertyFull ? 0 : 1);
        reply.addProperty("Message", unitFull ? "Your unit has reached its daily guest permit limit."
                : propertyFull ? "The property has reached its daily guest permit limit." : "");
        reply.addProperty("Content", unitFull ? "UnitFailed" : propertyFull ? "PropertyFailed" : "");
        reply.addProperty("Limit", unitFull ? unitLimit : propertyFull ? propertyLimit : 0);
        return json(reply);
    }

    /** One of the resident's ordered permits, or null. */
    public static JsonObject permit(JsonObject resident, int permitId) {
        for (JsonElement p : resident.getAsJsonArray("OrderedPermits")) {
            if (p.getAsJsonObject().get("PermitID").getAsInt() == permitId) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** Where the PDF of a permit is served. */
    private static JsonObject download(HttpUrl url, JsonObject permit) {
        JsonObject content = new JsonObject();
        content.addProperty("DownloadPath", url.resolve("/pdf/permit-" + permit.get("PermitNumber").getAsString() + ".pdf").toString());
        return content;
    }

    private JsonObject accessCode(String code) {
        for (JsonElement c : accessCodes) {
            if (c.getAsJsonObject().get("AccessCode").getAsString().equals(code)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the profile form starts from: the property of the code's unit and a user holding only the code. */
    private JsonObject newResident(JsonObject code) {
        JsonObject content = new JsonObject();
        content.add("PropertyDetails", resident(code.get("SameUnitAs").getAsString()).getAsJsonObject("Content").get("PropertyDetails"));
        JsonObject user = new JsonObject();
        user.add("AccessCode", code.get("AccessCode"));
        content.add("UserDetails", user);
        return content;
    }

    /** Registers a new resident in the unit the access code belongs to, and logs them in. */
    private MockResponse createProfile(JsonObject user) {
        JsonObject code = accessCode(user.has("AccessCode") ? user.get("AccessCode").getAsString() : null);
        if (code == null) {
            return envelope(0, "This access code is not valid.", null);
        }
        String name = decode(user.get("UserName"));
        if (resident(name) != null) {
            return envelope(0, "This user name is already registered.", null);
        }
        JsonObject content = resident(code.get("SameUnitAs").getAsString()).getAsJsonObject("Content").deepCopy();
        JsonObject details = new JsonObject();
        details.addProperty("Id", 900 + residents.size());
        for (String key : new String[]{"FirstName", "LastName", "Email", "PhoneNumber", "PhoneType", "AccessCode"}) {
            details.add(key, user.get(key));
        }
        details.addProperty("TextNotification", false);
        content.add("UserDetails", details);
        content.add("RenewalList", new JsonArray());
        content.addProperty("NotificationCount", 0);
        JsonObject resident = new JsonObject();
        resident.addProperty("UserName", name);
        resident.addProperty("Password", decode(user.get("Password")));
        resident.add("Content", content);
        resident.add("Alerts", new JsonArray());
        resident.add("Orders", new JsonArray());
        resident.add("Uploads", new JsonArray());
        resident.add("GuestPermits", new JsonArray());
        resident.add("GuestSettings", resident(code.get("SameUnitAs").getAsString()).get("GuestSettings").deepCopy());
        resident.add("OrderedPermits", new JsonArray());
        resident.add("AvailablePermits", resident(code.get("SameUnitAs").getAsString()).get("AvailablePermits").deepCopy());
        residents.add(resident);
        accessCodes.remove(code);
        String token = UUID.randomUUID().toString();
        tokens.put(token, resident);
        return envelope(1, "Your profile has been created.", content(resident, token));
    }

    /** Marks the resident's alert with the given key read. */
    private MockResponse seen(String residentId, String key, String value) {
        for (JsonElement r : residents) {
            if (user(r.getAsJsonObject()).get("Id").getAsString().equals(residentId)) {
                for (JsonElement alert : r.getAsJsonObject().getAsJsonArray("Alerts")) {
                    if (value.equals(alert.getAsJsonObject().get(key).getAsString())) {
                        alert.getAsJsonObject().addProperty("IsReadAlert", true);
                        return envelope(1, "", null);
                    }
                }
            }
        }
        return envelope(0, "No such alert.", null);
    }

    private void mail(JsonObject resident, String subject, String text) {
        JsonObject mail = new JsonObject();
        mail.add("To", user(resident).get("Email"));
        mail.addProperty("Subject", subject);
        mail.addProperty("Body", text);
        outbox.add(mail);
    }

    private MockResponse login(JsonObject param) {
        JsonObject resident = resident(decode(param.get("Username")));
        if (resident == null || !resident.get("Password").getAsString().equals(decode(param.get("Password")))) {
            return envelope(0, "The user name or password is incorrect.", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, resident);
        return envelope(1, "Login successful.", content(resident, token));
    }

    /**
     * The login content of a resident as the app receives it: the token, the encoded user name and
     * each instant permit type's count of current permits.
     */
    private static JsonObject content(JsonObject resident, String token) {
        JsonObject content = resident.getAsJsonObject("Content").deepCopy();
        for (String list : new String[]{"InstantPermitType", "AmenityInstantPermitType"}) {
            for (JsonElement type : array(content, list)) {
                String typeId = type.getAsJsonObject().get("InstantPermitTypeId").getAsString();
                type.getAsJsonObject().addProperty("OrderedInstantPermitCount", current(resident, typeId).size());
            }
        }
        content.addProperty("UserToken", token);
        content.getAsJsonObject("UserDetails").addProperty("UserName", encode(resident.get("UserName").getAsString()));
        return content;
    }

    static String decode(JsonElement value) {
        return value == null ? "" : new String(Base64.getMimeDecoder().decode(value.getAsString()), StandardCharsets.UTF_8).trim();
    }

    static String encode(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)) + "\n";
    }

    static MockResponse envelope(int status, String message, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        if (content != null) {
            reply.add("Content", content);
        }
        return json(reply);
    }

    static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }
}
