package app.lambda;

// Library remainder of DispatchLambda: R8 had merged these lambdas of Fuel (kinds 4, 5, 13, 14),
// ACRA (15) and the Kotlin standard library (0, 3, 16, 17, default) into the app's DispatchLambda.
// Nothing in the app creates them and they need those libraries' internals, so this file stays
// out of the build (pom exclude list); DispatchLambda keeps the app's kinds.

import app.config.ConfigContext;
import app.network2.ApiRequest;
import app.network2.ApiResponse;
import app.network2.RequestDispatcher;
import collections.CollectionUtils;
import collections.ListUtils;
import com.github.kittinunf.fuel.core.FuelError;
import core.BrandEntry;
import encoding.LambdaWrapper;
import encoding.ParamEncoder;
import features.ConfigEntry;
import filters.FilterDefinition;
import filters.FilterEntry;
import filters.FilterState;
import functions.Function1Continuation;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import json.JsonHolder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function0;
import result.Failure;
import result.Result;
import result.Success;
import rules.RuleBuilder;
import rules.RuleWrapper;
import runtime.ChecksKt;
import text.Encodings;
import text.StringOps;

final class DispatchLambdaLibrary {
    public final int id;
    public final Object captured;

    public final Object invoke(Object obj) {
        try {
            int i = this.id;
            Unit unit = Unit.INSTANCE;
            Object target = this.captured;
            switch (i) {
                case 0:
                    ChecksKt.checkNotNullParameter(obj, "it");
                    return ((Function0) target).invoke();
                case 3:
                    String str = (String) obj;
                    ChecksKt.checkNotNull(str);
                    JsonHolder jsonHolder = (JsonHolder) target;
                    jsonHolder.getClass();
                    return new BrandEntry(str, jsonHolder.json.opt(str));
                case 4:
                    Exception ex = (Exception) obj;
                    ChecksKt.checkNotNullParameter(ex, "it");
                    FuelError.Companion companion = FuelError.Companion;
                    Result result = (Result) target;
                    Object response;
                    if (result instanceof Success) {
                        response = ((Success) result).value;
                    } else {
                        if (!(result instanceof Failure)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        FuelError error = (FuelError) ((Failure) result).error;
                        response = new ApiResponse(new URL("http://."));
                    }
                    ApiResponse apiResponse = (ApiResponse) response;
                    companion.getClass();
                    return FuelError.Companion.a(ex, apiResponse);
                case 5:
                    ApiRequest request2 = (ApiRequest) obj;
                    ChecksKt.checkNotNullParameter(request2, "request");
                    for (Function1 transformer : (ArrayList<Function1>) ((RequestDispatcher) target).transformers) {
                        transformer.invoke(request2);
                    }
                    return unit;
                case 13:
                    ApiRequest request3 = (ApiRequest) obj;
                    ChecksKt.checkNotNullParameter(request3, "request");
                    String contentType = (String) CollectionUtils.firstOrNull((Iterable) request3.get());
                    Function1 nextTransformer = (Function1) target;
                    ApiRequest transformed;
                    if (contentType != null && StringOps.startsWith(contentType, "multipart/form-data")) {
                        transformed = (ApiRequest) nextTransformer.invoke(request3);
                    } else {
                        if (request3.getBody().isEmpty()) {
                            int methodOrdinal = request3.getMethod().ordinal();
                            if ((methodOrdinal == 2 || methodOrdinal == 3 || methodOrdinal == 7) && (contentType == null || StringOps.isBlank(contentType)
                                    || StringOps.startsWith(contentType, "application/x-www-form-urlencoded"))) {
                                ApiRequest formRequest = request3.setContentType("application/x-www-form-urlencoded")
                                        .setBody(ParamEncoder.encode(request3.getParameters()), Encodings.DEFAULT);
                                formRequest.clearParameters();
                                return (ApiRequest) nextTransformer.invoke(formRequest);
                            }
                        }
                        URL url = request3.getUrl();
                        String encoded = ParamEncoder.encode(request3.getParameters());
                        if (encoded.length() != 0) {
                            String externalForm = url.toExternalForm();
                            ChecksKt.checkNotNullExpressionValue(externalForm, "toExternalForm()");
                            String separator;
                            if (StringOps.contains(externalForm, '?')) {
                                String query = url.getQuery();
                                ChecksKt.checkNotNullExpressionValue(query, "query");
                                separator = query.length() > 0 ? "&" : "";
                            } else {
                                separator = "?";
                            }
                            url = new URL(url.toExternalForm() + separator + encoded);
                        }
                        request3.setUrl(url);
                        request3.clearParameters();
                        transformed = (ApiRequest) nextTransformer.invoke(request3);
                    }
                    return transformed;
                case 14:
                    Function1Continuation nextContinuation = (Function1Continuation) obj;
                    ChecksKt.checkNotNullParameter(nextContinuation, "next");
                    return new LambdaWrapper(this, nextContinuation);
                case 15:
                    ConfigEntry it = (ConfigEntry) obj;
                    ChecksKt.checkNotNullParameter(it, "it");
                    return it.enabled((ConfigContext) target);
                case 16:
                    return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
                case 17:
                    String key = (String) obj;
                    ChecksKt.checkNotNullParameter(key, "key");
                    FilterState filterState = (FilterState) target;
                    ArrayList keys = filterState.keys;
                    Collection<FilterEntry> entries = ((Map) filterState.entryMap.getValue()).values();
                    ArrayList entryKeys = new ArrayList();
                    for (FilterEntry filterEntry : entries) {
                        ListUtils.addAll(entryKeys, filterEntry.keys);
                    }
                    return Boolean.valueOf(!CollectionUtils.subtract(CollectionUtils.subtract(keys, entryKeys), (List) filterState.extraKeys.getValue()).contains(key));
                default:
                    FilterDefinition filterDefinition = (FilterDefinition) obj;
                    ChecksKt.checkNotNullParameter(filterDefinition, "entry");
                    return new RuleWrapper((RuleBuilder) target, filterDefinition);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    }
}
