{"variant":{"width": 360, "height": 640},
 "views":[
  {"name": "title_pnl", "type": "Panel", "left": 0, "top": 0, "width": 360, "height": 60},
  {"name": "back_btn", "type": "Button", "left": 0, "top": 5, "width": 50, "height": 50, "parent": "title_pnl", "text": "❮", "textsize": 20, "color": "#00000000"},
  {"name": "titulo_lbl", "type": "ImageView", "left": 60, "top": 5, "width": 240, "height": 50, "parent": "title_pnl"},
  {"name": "subtitulo_lbl", "type": "Label", "left": 0, "top": 60, "width": 360, "height": 35, "halign": "CENTER"},
  {"name": "omni_logo", "type": "ImageView", "left": 130, "top": 600, "width": 100, "height": 35},
  {"name": "locklist", "type": "Custom:com.dalvidex.upkey.listadollaves", "left": 0, "top": 100, "width": 360, "height": 390, "custom": {"modo": "Seleccion", "altura": 80, "showrssi": false}},
  {"name": "selall_btn", "type": "Button", "left": 10, "top": 495, "width": 165, "height": 45},
  {"name": "delsel_btn", "type": "Button", "left": 185, "top": 495, "width": 165, "height": 45},
  {"name": "continue_btn", "type": "Button", "left": 60, "top": 545, "width": 240, "height": 50}
 ]}
