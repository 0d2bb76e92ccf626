/*
 * Parses a publications listing into one Publication object: two top-level values and a list of
 * PublicationItem entries from "publicationSubTypeModels", each optionally carrying a
 * SubscriptionModel. parse stores parseData's result in a field and getData returns it. The object
 * is returned even when the items array is missing or empty, so a non-null result does not mean
 * items exist.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Publication;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.Model.SubscriptionModel;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicationItemhandler extends BaseHandler {

    /**
     * Null before a successful parse and after a failure; replaced on every call.
     */
    private Publication publication;

    @Override
    public Object getData() {
        if(publication!=null){
            return publication;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        publication = parseData(is2str(is));
    }

    private Publication parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject pubObject= new JSONObject(data);
                Publication publication=new Publication();
                // Both top-level values stay as text; a missing key gives "".
                publication.setMaxItemsLimit(pubObject.optString("maxItemsLimit"));
                publication.setMagazinesImage(pubObject.optString("magazinesImage"));
                JSONArray itemsJsonArry = pubObject.optJSONArray("publicationSubTypeModels");
                if(itemsJsonArry!=null && itemsJsonArry.length()>0){
                    ArrayList<PublicationItem> pubItems  = new ArrayList<>();
                    for(int i=0;i<itemsJsonArry.length();i++){
                        JSONObject pubItemJson= itemsJsonArry.optJSONObject(i);
                        PublicationItem pubItem=new PublicationItem();
                        pubItem.setPublicationsSubTypeId(pubItemJson.optString("publicationsSubTypeId"));
                        pubItem.setPublicationsSubTypeName(pubItemJson.optString("publicationsSubTypeName"));
                        pubItem.setPublicationsMalayalamName(pubItemJson.optString("publicationsMalayalamName"));
                        pubItem.setGroupId(pubItemJson.optString("groupId"));
                        pubItem.setGroupName(pubItemJson.optString("groupName"));
                        pubItem.setPublicationsTypeId(pubItemJson.optString("publicationsTypeId"));
                        pubItem.setPublicationsTypeName(pubItemJson.optString("publicationsTypeName"));
                        pubItem.setLanguageId(pubItemJson.optString("languageId"));
                        pubItem.setLanguageName(pubItemJson.optString("languageName"));
                        // unitPrice is kept as sent text, so a price like 12.50 keeps its
                        // decimals, while weight on the next line goes through optInt, turning
                        // 0.75 into "0".
                        pubItem.setUnitPrice(pubItemJson.optString("unitPrice"));
                        pubItem.setWeight(String.valueOf(pubItemJson.optInt("weight")));
                        pubItem.setMaxQuantity(pubItemJson.optString("maxQuantity"));
                        pubItem.setQuotaApplicability(pubItemJson.optString("quotaApplicability"));
                        pubItem.setQuotaAvailable(pubItemJson.optString("quotaAvailable"));
                        pubItem.setDiscountApplicability(pubItemJson.optString("discountApplicability"));
                        pubItem.setImagePath(pubItemJson.optString("imagePath"));
                        // Only items whose JSON has a "subscriptionModel" object get one; for the
                        // rest setSubscriptionModel is never called.
                        JSONObject subModelJsonObj=pubItemJson.optJSONObject("subscriptionModel");
                        if(subModelJsonObj!=null){
                            SubscriptionModel subscriptionModel=new SubscriptionModel();
                            subscriptionModel.setSubTypeId(subModelJsonObj.optString("subTypeId"));
                            subscriptionModel.setDuration(subModelJsonObj.optString("duration"));
                            subscriptionModel.setSubscriptionTypeId(subModelJsonObj.optString("subscriptionTypeId"));
                            subscriptionModel.setSubscriptionTypeName(subModelJsonObj.optString("subscriptionTypeName"));
                            subscriptionModel.setSubGroupId(subModelJsonObj.optString("subGroupId"));
                            pubItem.setSubscriptionModel(subscriptionModel);
                        }

                        pubItems.add(pubItem);
                    }
                    // A missing or empty items array leaves the item list unset on the Publication
                    // rather than empty.
                    publication.setPublicationItems(pubItems);
                }
                return publication;

            }catch (Exception e){
                // An error in any item discards the whole publication, including the top-level
                // values already read.
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
